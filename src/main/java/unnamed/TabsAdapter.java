package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the media library tab rows in their current order; each row is its own view.
 */
class TabsAdapter extends BaseAdapter {
	final MediaLibraryTabs owner;

	TabsAdapter(MediaLibraryTabs owner) {
		this.owner = owner;
	}

	public int getCount() {
		return owner.tabs.size();
	}

	public Object getItem(int position) {
		return owner.tabs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) owner.tabs.get(position);
	}
}
