/*
 * Preference that shows its integer value in the summary and edits it in a dialog holding a
 * NumberPicker limited to 0 to 600. The committed flag is cleared by the negative button in
 * onClick, and onDialogClosed uses it to decide whether the picker's value is kept.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrizo.components.NumberPicker;

public class NumberPickerPreference extends DialogPreference {
	private NumberPicker picker;
	private int value;
	/**
	 * Reset to true after every close, so only a negative press during the current dialog discards
	 * the pick.
	 */
	private boolean committed = true;
	private String suffix = " \u79d2";
	private Context context;
	private CharSequence summaryText;

	public NumberPickerPreference(Context context) {
		super(context, null);
		this.context = context;
	}

	public void setValue(int value) {
		this.value = value;
		updateSummary();
	}

	public int getValue() {
		return value;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String value) {
		// Does not refresh the summary; the new suffix shows on the next setValue or setSummary.
		this.suffix = " " + value;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult || committed) {
			if(picker!=null)
				setValue(picker.getCurrent());
		}
		committed = true;
	}
	
	@Override
	public void setSummary(CharSequence summary) {
		this.summaryText = summary;
		updateSummary();
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		super.setDialogTitle(title);
	}
	
	private void updateSummary(){
		// With summary "Delay", value 30 and suffix " sec" this gives "Delay: 30 sec"; without a
		// summary it gives "30 sec".
		if(summaryText!=null)
			super.setSummary(summaryText+": "+String.valueOf(value)+getSuffix());
		else
			super.setSummary(String.valueOf(value) + getSuffix());
	}
	
	@Override
	protected View onCreateDialogView() {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		picker = new NumberPicker(context);
		picker.setRange(0, 600);
		picker.setCurrent(value);
		ll.addView(picker);
		picker.getLayoutParams().width = 120;
		picker.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
		// Width 120 is in pixels and -1 is MATCH_PARENT.
		ll.setLayoutParams(new ViewGroup.LayoutParams(120,-1)); 
		return ll;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_NEGATIVE == which) {
			committed = false;
		}
	}
	@Override
	protected void showDialog(Bundle state) {
		// The dialog exists only after super.showDialog, so the styling must follow it.
		super.showDialog(state);
		UiHelper.styleDialogButtons(getDialog().getWindow());
	}
}
