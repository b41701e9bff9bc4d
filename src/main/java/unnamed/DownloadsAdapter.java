/*
 * Adapts a list of FeedDownloadGroup objects to a list widget, showing each group as a
 * DownloadsListItemView with its feed title, summary and two progress figures.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrizo.gui.rss.DownloadsListItemView;
import com.selrizo.gui.rss.DownloadsView;

import java.util.ArrayList;

public class DownloadsAdapter
extends BaseAdapter {
	
	final DownloadsView view;
	
	final ArrayList items;
	
	public DownloadsAdapter(DownloadsView view, ArrayList items) {
		super();
		this.view = view;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int idx) {
		return items.get(idx);
	}

	@Override
	public long getItemId(int idx) {
		// The id is the group's own counter value, so every element of items must be a
		// FeedDownloadGroup or this cast fails.
		return ((FeedDownloadGroup) items.get(idx)).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null)  {
			view = new DownloadsListItemView(this.view.getContext());
			// Only freshly created rows are added to the owning view's items list; a recycled
			// convertView is reused without being added again.
			this.view.items.add((DownloadsListItemView) view);
		}
		// Update text
		if (position < items.size()) {
			FeedDownloadGroup group = (FeedDownloadGroup) items.get(position);
			((DownloadsListItemView) view) .bind(
				position,
				group.feed.getTitle(),
				group.summary,
				group.percent,
				group.progress
			);
		}
		
	
		return view;
	}

}
