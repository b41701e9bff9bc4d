/*
 * Supplies a ListView with one row per Feed: the constructor copies the given list, getCount and
 * getItemId read that copy, and getView reuses or creates an ArticleItemView and binds the feed at
 * the row's position to it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrizo.Strings;
import com.selrizo.rss.Feed;

import java.util.ArrayList;

class BaseFeedAdapter extends BaseAdapter {

	final FeedListView feedView;
	ArrayList items;

	public BaseFeedAdapter(FeedListView feedView, ArrayList articles) {
		super();
		this.feedView = feedView;
		// Copies the caller's list, so later changes to that list do not alter the rows; a null
		// list throws here on size().
		items = new ArrayList(articles.size());
		items.addAll(articles);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Uses the id sentinel to decide, so a position at or past the end yields Strings.NO_ITEMS
		// instead of reaching items.get.
		return (getItemId(position) == -2147483648L ? Strings.NO_ITEMS : items.get(position));
	}

	// Positions past the end get Integer.MIN_VALUE as id
	@Override
	public long getItemId(int position) {
		if (position < getCount()) {
			Feed feed = (Feed) items.get(position);
			return feed.getFeedId();
		} else {
			return -2147483648L;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = new ArticleItemView(feedView.getContext());
		} else {
			view = (View) convertView;
		}

		if (items != null) {
			if (position < items.size()) {
				Feed feed = (Feed) items.get(position);
				if (feed != null) {
					((ArticleItemView) view).bindFeed(feed, position);
				}
			}
		}

		return view;
	}
}
