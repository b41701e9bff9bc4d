/*
 * Adapts one of two button enums to list rows. The flag fixed at construction picks ButtonId or
 * BasicButtonId, and count, item and row text all read that same enum, so positions stay
 * consistent across them.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrizo.R;

/**
 * Lists the button names of one of two button sets.
 */
class ButtonTypeAdapter extends BaseAdapter {
	final ButtonListView owner;
	final boolean useFirstSet;
	final Context context;

	ButtonTypeAdapter(ButtonListView owner, boolean useFirstSet, Context context) {
		super();
		this.owner = owner;
		this.useFirstSet = useFirstSet;
		this.context = context;
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return useFirstSet ? ButtonId.values().length : BasicButtonId.values().length;
	}

	/** {@inheritDoc} */
	@Override
	public Object getItem(int position) {
		// Returns the full constant name, such as "buttonPlayPause", not the shortened label.
		return useFirstSet ? ButtonId.values()[position].toString() : BasicButtonId.values()[position].toString();
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Use a TextView to display the button name.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh text row is built on every call, and convertView is never reused.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				UiHelper.defaultSize);
		TextView rowForText = ViewFactory.createTextView(context);
		rowForText.setLayoutParams(params);
		rowForText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rowForText.setPadding(10, 10, 10, 10);
		// Button names lack the "key" prefix, so stripKeyPrefix passes them to
		// ButtonNames.stripPrefix: "buttonPlayPause" shows as "PlayPause".
		if(useFirstSet) 
			rowForText.setText(
				HotkeyUtil.stripKeyPrefix(ButtonId.values()[position].toString()));
		else
			rowForText.setText(
				HotkeyUtil.stripKeyPrefix(BasicButtonId.values()[position].toString()));
		rowForText.setTextAppearance(
			context, R.style.VegaPreferenceTextMediumStyle);
		return rowForText;
	}
}
