/*
 * Lays out a vertical stack of description, number field and OK button. It sets no listener of its
 * own, so the screen's owner reads getInput and wires getOkButton.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

/**
 * Forward interval screen: the interval in seconds, filled from Options.seekInterval, and OK.
 */
public class IntervalForwardView extends LinearLayout {
	private final EditText input;
	private final Button okButton;

	public IntervalForwardView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		title.setText(Strings.FORWARD_REWIND_INTERVAL_DESCRIPTION);
		addView(title);
		input = new EditText(context);
		// Asks for a digits-only keyboard, with no sign and no decimal point.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Pressing OK without editing keeps the stored interval.
		input.setText(String.valueOf(Options.seekInterval));
		addView(input);
		okButton = new Button(context);
		okButton.setText(Strings.OK);
		addView(okButton);
	}

	public EditText getInput() {
		return input;
	}

	public Button getOkButton() {
		return okButton;
	}
}
