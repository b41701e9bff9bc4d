/*
 * Adapts the HotkeyType constants to list rows, one per constant in declaration order, each
 * showing its name without the "key" prefix.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrizo.R;

/**
 * Shows the hotkey types by name.
 */
class HotkeyListAdapter extends BaseAdapter {
	final HotkeyListView owner;
	final Context context;
	LayoutInflater inflater;
	
	HotkeyListAdapter(HotkeyListView owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/** {@inheritDoc} */
	@Override
	public int getCount() {
		// The count follows the enum, so adding a constant adds a row.
		return HotkeyType.values().length;
	}

	/** {@inheritDoc} */
	@Override
	public Object getItem(int position) {
		// Items are the enum constants themselves, and the position is the ordinal.
		return HotkeyType.values()[position];
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    // A new row is built on every call, and convertView is ignored.
	    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, UiHelper.defaultSize);
		TextView rowForText = ViewFactory.createTextView(context);
		rowForText.setLayoutParams(params);
		rowForText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		rowForText.setPadding(10, 10, 10, 10);
		// For example, keyVolumeUp shows as "VolumeUp".
		rowForText.setText(HotkeyUtil.stripKeyPrefix(getItem(position).toString()));
		rowForText.setTextAppearance(context, R.style.VegaPreferenceTextMediumStyle);		
		return rowForText;
	  }
}
