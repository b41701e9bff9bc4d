package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

/**
 * Track name pattern editor: the pattern field, filled from Options.pattern, with "Add tag" and
 * OK buttons below it.
 */
public class PatternEditorView extends LinearLayout {
	private final EditText patternInput;
	private final Button addTagButton;
	private final Button okButton;
	private Dialog dialog;

	public PatternEditorView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		patternInput = new EditText(context);
		patternInput.setText(Options.pattern);
		addView(patternInput);
		addTagButton = new Button(context);
		addTagButton.setText(Strings.ADD_TAG);
		addView(addTagButton);
		okButton = new Button(context);
		okButton.setText(Strings.OK);
		addView(okButton);
	}

	/**
	 * Builds the tag list dialog that getDialog returns; it is shown later, by the caller.
	 */
	public void showDialog(String title, String[] items, DialogInterface.OnClickListener listener) {
		dialog = Dialogs.listDialog(getContext(), title, items, listener);
	}

	public Dialog getDialog() {
		return dialog;
	}

	public EditText getPatternInput() {
		return patternInput;
	}

	public Button getAddTagButton() {
		return addTagButton;
	}

	public Button getOkButton() {
		return okButton;
	}
}
