/*
 * Feeds the owning FeedSearchView's feeds list into a ListView. Each call reads the owner's
 * current list, so the count and rows follow whatever list setFeeds last stored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrizo.rss.Feed;

class FeedSearchAdapter extends BaseAdapter
{
	final FeedSearchView owner;

	FeedSearchAdapter(FeedSearchView owner)
	{
		this.owner = owner;
	}

	@Override
	public int getCount()
	{
		return owner.feeds.size();
	}

	@Override
	public Object getItem(int position)
	{
		return owner.feeds.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Feed item = (Feed) owner.feeds.get(position);

		// A recycled row is refilled through setFeedInfo rather than rebuilt; the cast relies on
		// the list recycling only rows this adapter created.
		FeedItemView entry = (FeedItemView) convertView;

		if(entry == null)
			entry = new FeedItemView(owner.getContext(), item.getTitle(), item.getDescription(), item.getUrl());
		else entry.setFeedInfo(item.getTitle(), item.getDescription(), item.getUrl());

		return entry;
	}
}
