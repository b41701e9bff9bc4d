/*
 * Feeds the list rows from RssView, so the row count and texts switch between feeds and episodes
 * whenever its selected feed changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of the plain feed screen; RssView decides what they say.
 */
public class RssListAdapter extends BaseAdapter {

	final RssView view;

	public RssListAdapter(RssView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		return view.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return view.getRowText(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids do not stay with a feed or episode across that switch.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return view.getRowView(position, convertView, parent);
	}
}
