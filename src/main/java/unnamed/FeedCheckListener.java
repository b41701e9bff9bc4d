package unnamed;

import com.selrizo.rss.Feed;

/**
 * Told the result of a feed check: the feed, or null when the address holds none.
 */
public interface FeedCheckListener {
	void onFeedChecked(Feed feed);
}
