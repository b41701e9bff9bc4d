/*
 * Static factory helpers that build the app's dialogs, toasts and vibration feedback. Most dialogs
 * start from createBuilder, createDialog or createTimePicker, which read the global
 * Options.newVegaViewEnabled flag at call time to choose a styled or stock widget, so the same
 * call can look different depending on when it runs. Callers get back either a finished Dialog or,
 * for the check box and open-with variants, a Builder they can still adjust before calling create.
 * Button and cancel behaviour is delegated to small listener classes, and the class keeps a little
 * shared static state: a cached Vibrator and the check box drawable.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.bookmark.BookmarkController;
import com.selrizo.components.options.Options;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;

public class Dialogs {

	/**
	 * Pattern for Vibrator.vibrate(long[], int): the first value is the delay before the motor
	 * starts, then on and off times alternate in milliseconds. Here that is a 500 ms wait, 20 on,
	 * 100 off, 60 on and 100 off.
	 */
	public static long[] vibratePattern = {500, 20, 100, 60, 100};

	private static final int minutesPerHour = 60;

	/**
	 * Filled lazily by getVibrator and then reused for every later call, whatever context is
	 * passed.
	 */
	private static Vibrator vibrator = null;

	/**
	 * Applied to check boxes only when the new styled view is enabled; otherwise the platform
	 * default box is kept.
	 */
	private static int checkBoxDrawable = R.drawable.des_vega_check_box;

	static Toast toast = null;

	static long lastToastTime = -1;

	static WeakReference weakActivity = null;

	/**
	 * The flag is read each time a builder is made, so changing Options.newVegaViewEnabled affects
	 * only dialogs built afterwards. vegaConfirmDialog relies on this by clearing the flag first.
	 */
	private static Builder createBuilder(Context context) {
		return Options.newVegaViewEnabled ? new StyledDialogBuilder(context) : new Builder(context);
	}

	private static Dialog createDialog(Context context) {
		return Options.newVegaViewEnabled ? new StyledDialog(context) : new Dialog(context);
	}

	private static TimePicker createTimePicker(Context context) {
		return Options.newVegaViewEnabled ? new VegaTimePicker(context) : new TimePicker(context);
	}


	/**
	 * Sets an empty message rather than none, so the dialog is built with a message area that the
	 * caller can fill after creation through AlertDialog.setMessage.
	 */
	public static Dialog infoDialog(Context context, String titleId) {
		Builder builder = createBuilder(context);
		builder.setTitle(titleId);
		builder.setMessage("");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(Strings.OK, null);
		return builder.create();
	}

	public static Dialog infoMessageDialog(Context context, String titleId, String message) {
		Builder builder = createBuilder(context);
		builder.setTitle(titleId);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(Strings.OK, null);
		return builder.create();
	}

	/**
	 * Same shape as infoDialog, with the alert icon instead of the info icon.
	 */
	public static Dialog alertDialog(Context context, String titleId) {
		Builder builder = createBuilder(context);
		builder.setTitle(titleId);
		builder.setMessage("");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(Strings.OK, null);
		return builder.create();
	}

	/**
	 * The argument is used directly as the message text, under the fixed error title.
	 */
	public static AlertDialog errorDialog(Context context, String messageId) {
		final Builder builder = createBuilder(context);
		builder.setTitle(Strings.ERROR_TITLE);
		builder.setMessage(messageId);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(Strings.OK, null);
		return builder.create();
	}
	
	/**
	 * Shows a short toast at once on the calling thread and returns it, so the caller can cancel
	 * it early.
	 */
	public static Toast showToast(final String text, final Context context){
		Toast toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	/**
	 * Does not show the toast directly; it posts a ToastRunnable to a new CommonHandler, which
	 * runs it when that handler processes the message.
	 */
	public static void postToast(final String text, final Context context) {
		final Handler handler = new CommonHandler();
		final Runnable runnable = new ToastRunnable(context, text);
		handler.post(runnable);
	}

	/**
	 * Null or empty text is dropped before any handler is created, so nothing is posted. Non-empty
	 * text goes to ToastShowRunnable rather than the ToastRunnable that postToast uses.
	 */
	public static void postNonEmptyToast(final String text, final Context context) {
		if (!StringUtils.isEmpty(text)) {
			final Handler handler = new CommonHandler();
			final Runnable runnable = new ToastShowRunnable(context, text);
			handler.post(runnable);
		}
	}

	public static void showToastAndVibrate(final String text, final Context context) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		// A repeat index of -1 plays vibratePattern once without looping.
		getVibrator(context).vibrate(vibratePattern, -1);
	}

	public static Vibrator getVibrator(final Context context) {
		// The first context that reaches this call supplies the service, and the cached instance
		// is shared from then on.
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		return vibrator;
	}

	/**
	 * Delegates to checkBoxDialog and ties the box to a ReflectiveOptionToggleListener built from
	 * optionName.
	 */
	public static Builder taggedCheckBoxDialog(Context context, String title, String messageId, String checkBoxTextId, boolean checked,
	                                           DialogInterface.OnClickListener yesListener, String optionName) {
		CompoundButton.OnCheckedChangeListener changeListener = new ReflectiveOptionToggleListener(optionName);
		return checkBoxDialog(context, title, messageId, checkBoxTextId, checked, yesListener, changeListener);
	}

	public static Builder checkBoxDialog(Context context, String title, String messageId, String checkBoxTextId, boolean checked,
	                                     DialogInterface.OnClickListener yesListener, CompoundButton.OnCheckedChangeListener changeListener) {
		boolean vegaEnabled = Options.newVegaViewEnabled;
		// The initial state is set before the listener is attached, so the starting value does not
		// fire changeListener; only user toggles do.
		final CheckBox checkBox = new CheckBox(context);
		checkBox.setText(checkBoxTextId);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(changeListener);
		if (vegaEnabled) checkBox.setButtonDrawable(checkBoxDrawable);
		// Returns the Builder without creating it. The No button has no listener, so it only
		// closes the dialog.
		return createBuilder(context).setTitle(title).setIcon(android.R.drawable.ic_dialog_info).setMessage(messageId)
				.setPositiveButton(Strings.YES, yesListener).setNegativeButton(Strings.NO, null).setView(checkBox);
	}

	/**
	 * The buttons map as follows: EXIT (positive) gets yesListener, HIDE (neutral) gets
	 * noListener, and CANCEL (negative) gets neutralListener. The check box always uses
	 * SkipExitConfirmListener.
	 */
	public static Builder threeButtonCheckBoxDialog(Context context, String title, String messageId, String checkBoxTextId, boolean checked,
	                                                DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener neutralListener) {
		CompoundButton.OnCheckedChangeListener changeListener = new SkipExitConfirmListener();
		boolean vegaEnabled = Options.newVegaViewEnabled;
		final CheckBox checkBox = new CheckBox(context);
		checkBox.setText(checkBoxTextId);
		checkBox.setChecked(checked);
		// Attached after setChecked for the same reason as in checkBoxDialog: the starting value
		// must not trigger the listener.
		checkBox.setOnCheckedChangeListener(changeListener);
		if (vegaEnabled) checkBox.setButtonDrawable(checkBoxDrawable);
		return createBuilder(context).setTitle(title).setIcon(android.R.drawable.ic_dialog_info).setMessage(messageId)
				.setPositiveButton(Strings.EXIT, yesListener).setNeutralButton(Strings.HIDE, noListener).setNegativeButton(Strings.CANCEL, neutralListener).setView(checkBox);
	}

	/**
	 * Like checkBoxDialog, but the No button gets its own listener and the box uses
	 * ReflectiveOptionCheckListener rather than the toggle variant.
	 */
	public static Builder taggedTwoButtonCheckBoxDialog(Context context, String title, String messageId, String checkBoxTextId, boolean checked,
	                                                    DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener, String optionName) {
		CompoundButton.OnCheckedChangeListener changeListener = new ReflectiveOptionCheckListener(optionName);
		boolean vegaEnabled = Options.newVegaViewEnabled;
		final CheckBox checkBox = new CheckBox(context);
		checkBox.setText(checkBoxTextId);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(changeListener);
		if (vegaEnabled) checkBox.setButtonDrawable(checkBoxDrawable);
		return createBuilder(context).setTitle(title).setIcon(android.R.drawable.ic_dialog_info).setMessage(messageId)
				.setPositiveButton(Strings.YES, yesListener).setNegativeButton(Strings.NO, noListener).setView(checkBox);
	}

	/**
	 * The only button is EXIT. Since the builder stays cancelable, Back still closes the dialog
	 * without calling yesListener.
	 */
	public static Dialog exitDialog(final Context context, String titleId, String messageId,
	                                DialogInterface.OnClickListener yesListener) {
		final Builder builder = createBuilder(context);
		builder.setTitle(titleId);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(messageId);
		builder.setPositiveButton(Strings.EXIT, yesListener);
		return builder.create();
	}

	public static Dialog okDialog(Context context, String title, String message,
	                              DialogInterface.OnClickListener yesListener) {
		final Builder builder = createBuilder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(Strings.OK, yesListener);
		return builder.create();

	}

	/**
	 * Despite the name, this yields Yes and Cancel buttons, because it calls confirmDialog with
	 * yesNo set to false.
	 */
	public static Dialog simpleOkDialog(Context context, String title, String messageId,
	                                    DialogInterface.OnClickListener yesListener) {
		return confirmDialog(context, title, messageId, yesListener, false);
	}

	public static Dialog confirmDialog(Context context, String title, String messageId,
	                                   DialogInterface.OnClickListener listener, boolean yesNo) {
		final Builder builder = createBuilder(context);
		builder.setTitle(title);
		// With a null message, no message area is created and the dialog shows only the title and
		// buttons.
		if (messageId != null) {
			builder.setMessage(messageId);
		}
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(Strings.YES, listener);
		// yesNo only picks the negative label (No versus Cancel); either way the negative button
		// has no listener and just dismisses the dialog.
		if (yesNo) {
			builder.setNegativeButton(Strings.NO, null);
		}
		else {
			builder.setNegativeButton(Strings.CANCEL, null);
		}
		return builder.create();
	}

	public static Dialog listDialog(Context context, String title, String[] items, OnClickListener itemClickListener) {
		return cancellableListDialog(context, title, items, itemClickListener, null);
	}

	/**
	 * Builds with a plain Builder rather than createBuilder, so list dialogs keep the stock look
	 * even when the styled view is on. The adapter reports the tapped position to
	 * itemClickListener as the index into items.
	 */
	public static Dialog cancellableListDialog(Context context, String title, String[] items, OnClickListener itemClickListener, OnCancelListener cancelListener) {
		return new Builder(context).setTitle(title).setAdapter(new ArrayAdapter<CharSequence>(context, R.layout.context_menu_item, items),
				itemClickListener).setOnCancelListener(cancelListener).create();
	}

	public static Dialog multiButtonDialog(final Context context, final String title1, final String message,
	                                       final String positiveLabel, final DialogInterface.OnClickListener positiveListener,
	                                       final String neutralLabel, final DialogInterface.OnClickListener neutralListener,
	                                       final String negativeLabel, final DialogInterface.OnClickListener negativeListener) {
		final Builder builder = createBuilder(context);
		builder.setTitle(title1);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(positiveLabel, positiveListener);
		// The neutral button is always added, while the negative button appears only when
		// negativeLabel is non-null.
		builder.setNeutralButton(neutralLabel, neutralListener);
		if (negativeLabel != null) builder.setNegativeButton(negativeLabel, negativeListener);
		return builder.create();
	}

	public static Dialog timePickerDialog(Context context, String title, String messageId,
	                                      OnClickListener setTimeListener, OnClickListener cancelListener,
	                                      int timeInMinutes, OnTimeChangedListener timeChangedListener) {
		final Builder builder = createBuilder(context);
		builder.setTitle(title);
		builder.setMessage(messageId);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(Strings.SET, setTimeListener);
		builder.setNegativeButton(Strings.CANCEL, cancelListener);

		// The picker uses 24-hour mode, so hours are clamped to 0 to 23 before being set.
		final TimePicker timePicker = createTimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(timeChangedListener);
		// Java integer division truncates toward zero. For example, 125 gives hour 2 and minute 5,
		// 1500 gives hour 25, clamped to 23, with minute 0, and -30 gives hour 0 with a remainder
		// of -30, clamped to minute 0.
		int hours = timeInMinutes / minutesPerHour;
		hours = (hours < 0) ? 0 : hours;
		hours = hours <= 23 ? hours : 23;
		timePicker.setCurrentHour(hours);
		int minutes = timeInMinutes % minutesPerHour;
		minutes = (minutes < 0) ? 0 : minutes;
		minutes = minutes > 59 ? 59 : minutes;
		timePicker.setCurrentMinute(minutes);
		builder.setView(timePicker);
		return builder.create();
	}

	public static Dialog viewDialog(Context context, String title1, View view, OnClickListener yesListener) {
		// Passes a null message, so only the custom view appears under the title.
		return messageViewDialog(context, title1, null, view, yesListener);
	}

	public static Dialog messageViewDialog(Context context, String title, String message, View view, OnClickListener yesListener) {
		final Builder builder = createBuilder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(Strings.OK, yesListener);
		builder.setView(view);
		AlertDialog dialog = builder.create();
		// The focus listener needs the created dialog instance, so it can only be attached after
		// builder.create().
		view.setOnFocusChangeListener(new SoftInputFocusListener(dialog));
		return dialog;
	}

	/**
	 * Has no buttons, so the dialog closes only when it is cancelled or when the caller dismisses
	 * it.
	 */
	public static Dialog viewOnlyDialog(final Context context, String titleId, View view) {
		final Builder builder = createBuilder(context);
		builder.setTitle(titleId);
		builder.setMessage(null);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setView(view);
		return builder.create();
	}

	/**
	 * There is no title. Cancelling the dialog goes to ToastCancelListener, while the positive
	 * button goes to OpenStoreClickListener.
	 */
	public static Dialog liteVersionDialog(final Activity activity) {
		final Builder builder = createBuilder(activity);
		builder.setMessage(Strings.NOT_AVAILABLE_IN_LITE);
		builder.setPositiveButton(Strings.BUY_UNLOCKER, new OpenStoreClickListener(activity));
		builder.setOnCancelListener(new ToastCancelListener());
		return builder.create();
	}

	/**
	 * Builds its layout by hand on a raw Dialog: a message block on top, with the two buttons side
	 * by side and centred below it.
	 */
	public static Dialog licenceDialog(final Activity activity) {

		final Dialog dialog = createDialog(activity);
		// Back can cancel the dialog, which leads to the ExitOnCancelListener set below, but a
		// touch outside does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		final RelativeLayout mainLayout = new RelativeLayout(activity);
		// RelativeLayout rules refer to siblings by id, so each view that a rule points at gets an
		// id from its hashCode before any getId call uses it.
		mainLayout.setId(mainLayout.hashCode());
		final LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		final RelativeLayout topLayout = new RelativeLayout(activity);
		topLayout.setId(topLayout.hashCode());
		final LayoutParams msgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		msgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		msgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topLayout.setLayoutParams(msgParams);
		final TextView msg = new TextView(activity);
		msg.setText(Strings.VERIFY_LICENCE);
		topLayout.addView(msg);
		final Button btnTryAgain = new Button(activity);
		final Button btnSettings = new Button(activity);
		btnTryAgain.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// This id must be set before the RIGHT_OF rule below reads btnTryAgain.getId(); otherwise
		// the rule would point at no id.
		btnTryAgain.setId(btnTryAgain.hashCode());
		final LayoutParams layoutSettings = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutSettings.addRule(RelativeLayout.RIGHT_OF, btnTryAgain.getId());

		btnSettings.setLayoutParams(layoutSettings);
		btnTryAgain.setText(Strings.VERIFY_LICENCE_TRY_AGAIN);
		btnSettings.setText(Strings.VERIFY_LICENCE_CONNECTION_SETTINGS);
		btnSettings.setId(btnSettings.hashCode());
		final RelativeLayout buttonsLayout = new RelativeLayout(activity);
		final LayoutParams layoutBtns = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutBtns.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the button row under topLayout, whose id was set when it was created.
		layoutBtns.addRule(RelativeLayout.BELOW, topLayout.getId());
		buttonsLayout.addView(btnTryAgain);
		buttonsLayout.addView(btnSettings);
		buttonsLayout.setLayoutParams(layoutBtns);

		mainLayout.setLayoutParams(mainParams);
		mainLayout.addView(topLayout);
		mainLayout.addView(buttonsLayout);
		dialog.setContentView(mainLayout, mainParams);
		dialog.setOnCancelListener(new ExitOnCancelListener(activity));
		btnTryAgain.setOnClickListener(new SendCallbackClickListener(activity));
		btnSettings.setOnClickListener(new WifiSettingsClickListener(activity));
		return dialog;
	}

	static void exitApp() {
		// Any failure in deleting or writing the file is swallowed, so the process still reaches
		// System.exit.
		try { // write a timestamp marker file before exiting
			// The stored text is a "0" followed by the current time in milliseconds.
			String ext = "0" + System.currentTimeMillis();
			File selectFile = new File(AppConstants.APP_DIR + "/languages/select.txt");
			// The old file is removed first, and the new FileWriter then creates it afresh with
			// only the new text.
			if (selectFile.exists()) selectFile.delete();
			Writer out;
			out = new BufferedWriter(new FileWriter(selectFile));
			out.write(ext);
			out.close();
		}
		catch (Exception e) {
		}

		System.exit(0);
	}

	public static Dialog trialOverDialog(final Activity activity) {
		// Clears the pending flag on LicenseCheck before the dialog is built.
		LicenseCheck.pendingAnswer = false;
		final Builder builder = createBuilder(activity);
		// Not cancelable, so Back does nothing and the user must pick Purchase, the site button or
		// Exit.
		builder.setCancelable(false);
		builder.setMessage(Strings.TRIAL_PERIOD_IS_OVER_EXIT_ONLY);
		builder.setPositiveButton(Strings.PURCHASE, new PurchaseClickListener(activity));
		builder.setNeutralButton(Strings.FROM_AP_SITE, new RegistrationClickListener(activity));
		builder.setNegativeButton(Strings.EXIT, new ExitClickListener(activity));
		return builder.create();
	}

	public static Dialog ringtoneDialog(final Context context, final String filePath) {
		// listDialog delivers the tapped position, so this array's order decides which index each
		// choice arrives with at RingtoneChoiceListener.
		final String[] items = {Strings.SET_AS_DEFAULT, Strings.SET_TO_PERSON,
				Strings.SET_AS_NOTIFICATION, Strings.SET_AS_ALARM};
		final OnClickListener ringtoneChoiceListener = new RingtoneChoiceListener(filePath, context);
		final Dialog dialog = listDialog(context, Strings.SET_RINGTONE_AS, items, ringtoneChoiceListener);
		return dialog;
	}

	public static Dialog vegaConfirmDialog(final Activity activity, final Intent intent) {
		// Clearing the flag before createBuilder makes this confirmation use the stock builder.
		// The flag stays false afterwards until some other code sets it again.
		Options.newVegaViewEnabled = false;
		final Builder builder = createBuilder(activity);
		// Not cancelable, so the user must answer Yes or No, and both listeners receive the
		// intent.
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new VegaConfirmClickListener(activity, intent));
		builder.setNegativeButton("No", new VegaRejectClickListener(activity, intent));
		builder.setMessage(Strings.VEGA_DESIGN_CONFIRMATION);
		ImageView image = new ImageView(activity);
		image.setImageResource(R.raw.vega_preview);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		image.setLayoutParams(layoutParams);
		builder.setView(image);
		return builder.create();
	}


	/**
	 * Returns an uncreated Builder holding a scrollable radio choice between the music browser and
	 * the file browser. The description text sits inside the RadioGroup as its first child, above
	 * the two buttons.
	 */
	public static Builder openWithDialog(Context context, String title, String description) {

		ScrollView mainWindow = ViewFactory.createScrollView(context);

		LinearLayout ll = ViewFactory.createLinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		TextView txtDesc = ViewFactory.createTextView(context);
		txtDesc.setText(description);
		// getTextSize returns pixels, so the size is set in pixels as well, giving 90 percent of
		// the view's default size; a 20 px default, for example, becomes 18 px.
		txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.9f * txtDesc.getTextSize());
		txtDesc.setTextColor(Color.WHITE);
		txtDesc.setPadding(8, 0, 0, 17);
		RadioGroup rg = ViewFactory.createRadioGroup(context);
		RadioButton btnMusic = ViewFactory.createRadioButtonWithText(context, Strings.OPEN_MUSIC_BROWSER);
		RadioButton btnFile = ViewFactory.createRadioButtonWithText(context, Strings.OPEN_FILE_BROWSER);

		rg.addView(txtDesc);
		rg.addView(btnMusic);
		rg.addView(btnFile);

		ll.addView(rg);
		mainWindow.addView(ll);

		NoOpClickListener noListener = new NoOpClickListener();

		// The OK listener is given both radio buttons, and Cancel gets a listener that does
		// nothing beyond the default dismissal.
		BrowserChoiceListener sourceListener = new BrowserChoiceListener(btnMusic, btnFile);
		Builder result = createBuilder(context)
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(Strings.OK, sourceListener)
				.setNegativeButton(Strings.CANCEL, noListener)
				.setView(mainWindow);
		return result;
	}


	/**
	 * Uses the same hand-built RelativeLayout scheme as licenceDialog, with an EditText for the
	 * name between the title text and the OK and Cancel row.
	 */
	public static Dialog setBookmarkNameDialog(final Context context, final int bookmarkId, final BookmarkController bookmarkController) {

		final Dialog dialog = createDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		final RelativeLayout mainLayout = new RelativeLayout(context);
		mainLayout.setId(mainLayout.hashCode());
		final LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		final RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setId(topLayout.hashCode());
		final LayoutParams msgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		msgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		msgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topLayout.setLayoutParams(msgParams);
		final TextView msg = new TextView(context);
		msg.setText(Strings.SET_BOOKMARK_NAME_TITLE);
		topLayout.addView(msg);
		final EditText nameInput = new EditText(context);
		// The button row is laid out BELOW this input, so the input needs an id before layoutBtns
		// reads nameInput.getId().
		nameInput.setId(nameInput.hashCode());
		final LayoutParams layoutNameInput = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutNameInput.addRule(RelativeLayout.BELOW, topLayout.getId());
		layoutNameInput.addRule(RelativeLayout.CENTER_HORIZONTAL);
		nameInput.setLayoutParams(layoutNameInput);

		final Button btnOk = new Button(context);
		final Button btnCancel = new Button(context);
		btnOk.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		btnOk.setId(btnOk.hashCode());
		final LayoutParams layoutCancel = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutCancel.addRule(RelativeLayout.RIGHT_OF, btnOk.getId());

		btnCancel.setLayoutParams(layoutCancel);
		btnOk.setText(Strings.SET_BOOKMARK_NAME_OK_BTN);
		btnCancel.setText(Strings.SET_BOOKMARK_NAME_CANCEL_BTN);
		btnCancel.setId(btnCancel.hashCode());
		// A minimum width of 100 px on each button keeps short labels from giving uneven, narrow
		// buttons.
		btnOk.setMinimumWidth(100);
		btnCancel.setMinimumWidth(100);
		final RelativeLayout buttonsLayout = new RelativeLayout(context);
		final LayoutParams layoutBtns = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutBtns.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutBtns.addRule(RelativeLayout.BELOW, nameInput.getId());
		buttonsLayout.addView(btnOk);
		buttonsLayout.addView(btnCancel);
		buttonsLayout.setLayoutParams(layoutBtns);

		mainLayout.setLayoutParams(mainParams);
		mainLayout.addView(topLayout);
		mainLayout.addView(nameInput);
		mainLayout.addView(buttonsLayout);
		dialog.setContentView(mainLayout, mainParams);
		dialog.setOnCancelListener(new DismissOnCancelListener(dialog));
		// The OK listener gets the input field, the bookmark id, the controller and the dialog
		// itself. Cancelling by Back and pressing Cancel both go to dismiss listeners that hold
		// this dialog.
		btnOk.setOnClickListener(new BookmarkSaveClickListener(bookmarkController, bookmarkId, nameInput, dialog));
		btnCancel.setOnClickListener(new DismissOnClickListener(dialog));

		return dialog;
	}

	public static Dialog radioListDialog(Context context, String title, String[] items, int checkedItemPosition, RadioGroup.OnCheckedChangeListener radioListener, DialogInterface.OnClickListener okListener) {
		Builder builder = createBuilder(context);
		builder.setTitle(title);
		LinearLayout ll = ViewFactory.createLinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		RadioGroup rg = ViewFactory.createRadioGroup(context);
		// Only the button whose index equals checkedItemPosition starts checked. A position
		// outside 0 to items.length - 1, such as -1, leaves every button unchecked.
		for (int i = 0; i < items.length; i++) {
			RadioButton btn = ViewFactory.createRadioButtonWithText(context, items[i]);
			if (Options.newVegaViewEnabled) btn.setButtonDrawable(R.drawable.btn_radio_selector_vega);
			rg.addView(btn);
			if (i == checkedItemPosition) {
				btn.setChecked(true);
			}
		}
		// The group listener is attached after the loop, so the initial check does not trigger
		// radioListener; only the user's later choices do.
		rg.setOnCheckedChangeListener(radioListener);
		ll.addView(rg);
		builder.setView(ll);
		builder.setPositiveButton(Strings.OK, okListener);
		builder.setCancelable(true);
		return builder.create();
	}

}
