/*
 * Builds a sign-in form in code: a heading, login and password fields, a checkbox beside a licence
 * text, and a bottom bar with cancel and sign-in buttons. The constructor creates every widget
 * first and then arranges them, because the layout step adds those widget fields and edits their
 * params. Callers use the getters to read the typed values and attach click handlers; no behaviour
 * is wired here.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.Strings;

public class DarFmLoginView extends LinearLayout
{
	public EditText getPasswordField()
	{
		return passwordField;
	}

	EditText passwordField;

	public EditText getLoginField()
	{
		return loginField;
	}

	EditText loginField;
	TextView signInLabel;
	CheckBox rememberCheckBox;

	public TextView getLicenceLabel()
	{
		return licenceLabel;
	}

	TextView licenceLabel;
	Button signInButton;

	public Button getSignInButton()
	{
		return signInButton;
	}

	public Button getCancelButton()
	{
		return cancelButton;
	}

	Button cancelButton;

	/**
	 * createWidgets must run before buildLayout, since buildLayout adds the widget fields to the
	 * view tree and they are null until created.
	 */
	public DarFmLoginView(Context context)
	{
		super(context);
		createWidgets(context);
		buildLayout(context);


	}

	public CheckBox getRememberCheckBox()
	{
		return rememberCheckBox;
	}

	/**
	 * Stacks the form vertically and keeps the button bar at the bottom with a weighted spacer.
	 * Some params are edited only after addView, because a view gets its LinearLayout params from
	 * the parent it joins.
	 */
	private void buildLayout(Context context)
	{
		setOrientation(VERTICAL);

		this.addView(signInLabel);
		this.addView(loginField);
		this.addView(passwordField);
		LinearLayout licence = new LinearLayout(context);
		licence.setOrientation(HORIZONTAL);
		licence.addView(rememberCheckBox);
		licence.addView(licenceLabel);
		this.addView(licence);
		((LayoutParams) rememberCheckBox.getLayoutParams()).setMargins(15, 15, 15, 15);


		// empty space between top-aligned controls and bottom-aligned buttons
		View spacer = new View(context);
		// With height 0 and weight 1 the spacer takes all leftover vertical space, so the button
		// bar stays at the bottom even when the form is short.
		this.addView(spacer);
		LayoutParams spacerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		spacerParams.gravity = Gravity.FILL_VERTICAL;
		spacerParams.height = 0;
		spacerParams.weight = 1;
		spacer.setLayoutParams(spacerParams);


		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		buttons.setBackgroundResource(android.R.drawable.bottom_bar);
		buttons.addView(cancelButton);
		buttons.addView(signInButton);
		this.addView(buttons);
		// The bar's params came from the addView call just above, so they are edited in place
		// rather than replaced.
		LayoutParams buttonsLayoutParams = ((LayoutParams) buttons.getLayoutParams());
		buttonsLayoutParams.width = LayoutParams.FILL_PARENT;
		buttonsLayoutParams.height = LayoutParams.WRAP_CONTENT;
		buttonsLayoutParams.gravity = Gravity.BOTTOM;

	}

	/**
	 * One params object, ed, is shared by both text fields, and buttonParams by both buttons, so
	 * changing either object changes both widgets it is attached to.
	 */
	private void createWidgets(Context context)
	{
		LayoutParams ed = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ed.setMargins(5, 5, 5, 5);
		passwordField = new EditText(context);
		passwordField.setHint(Strings.PASSWORD);
		passwordField.setTransformationMethod(new PasswordTransformationMethod());
		passwordField.setLayoutParams(ed);
		// Auto-capitalisation and auto-text are turned off so the password is kept exactly as
		// typed.
		passwordField.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
		// The variation flag is OR-ed into the existing input type so the text class already set
		// on the field is kept.
		passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | passwordField.getInputType());

		loginField = new EditText(context);
		loginField.setHint(Strings.LOGIN);
		loginField.setLayoutParams(ed);
		loginField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | loginField.getInputType());
		// Same listener setup as the password field, so the login is not capitalised or corrected.
		loginField.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));

		rememberCheckBox = new CheckBox(context);

		signInLabel = new TextView(context);
		signInLabel.setText(Strings.SIGN_IN_WITH_YOUR_DAR_FM_ACCOUNT);
		signInLabel.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		signInLabel.setPadding(5, 5, 5, 5);
		licenceLabel = new TextView(context);
		licenceLabel.setText(Strings.DARFM_SIGN_IN_LICENCE);
		licenceLabel.setPadding(5, 5, 5, 5);


		LayoutParams buttonParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.setMargins(5, 5, 5, 5);
		// Weight 1 on both buttons splits the bar's width equally between cancel and sign in.
		buttonParams.weight = 1;
		this.signInButton = new Button(context);
		this.signInButton.setText(Strings.SIGN_IN);
		this.signInButton.setLayoutParams(buttonParams);

		this.cancelButton = new Button(context);
		this.cancelButton.setText(Strings.CANCEL);
		this.cancelButton.setLayoutParams(buttonParams);
	}
}
