/*
 * Adapter over the menu's CheckableItem list that builds a fresh row on every getView and ignores
 * convertView. The rows share the owner's layout params for the left, center and right slots. Each
 * check box writes straight back to its item, and the handle carries TouchInterceptor's handle id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrizo.R;
import com.selrizo.gui.components.TouchInterceptor;

import java.util.List;

/**
 * One row per CheckableItem of a menu: its icon, a checkbox with its name that shows or hides
 * it, and the move handle.
 */
class OrderListAdapter extends BaseAdapter {
	final ReorderableList owner;
	final List items;
	final Context context;

	OrderListAdapter(ReorderableList owner, List items, Context context) {
		this.owner = owner;
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it changes whenever a row moves.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CheckableItem item = (CheckableItem) items.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);

		ImageView icon = new ImageView(context);
		// The item's order field is used as the icon's drawable resource id.
		icon.setImageResource(item.order);
		row.addView(icon, owner.leftParams);

		CheckBox checkBox = new CheckBox(context);
		checkBox.setText(item.name);
		checkBox.setChecked(item.checked);
		// The listener is attached after setChecked, so setting the starting state does not call
		// item.setChecked.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setChecked(isChecked);
			}
		});
		row.addView(checkBox, owner.centerParams);

		ImageView handle = new ImageView(context);
		// The handle gets the id that TouchInterceptor defines for its drag handle.
		handle.setId(TouchInterceptor.HANDLE_ID);
		handle.setImageResource(R.drawable.ic_mp_move);
		row.addView(handle, owner.rightParams);
		return row;
	}
}
