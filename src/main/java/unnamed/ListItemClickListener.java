/*
 * Forwards item clicks from an adapter view to the owning ListFragment's onListItemClick; the
 * parent is cast to ListView, so it must be one.
 */
package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener
implements AdapterView.OnItemClickListener {
	
	final ListFragment owner;
	
	ListItemClickListener(ListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.onListItemClick((ListView) parent, view, position, id);
		
	}

}
