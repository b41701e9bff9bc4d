package unnamed;

import android.content.Context;

import com.selrizo.components.options.Options;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stored feeds of the current mode (DAR.fm recordings in DAR.fm mode, else podcasts), kept in
 * RSSMap; each change is written to its file.
 */
public class FeedDao {

	public static List<Feed> getFeeds(Context context) {
		return new ArrayList<Feed>(RSSMap.getInstance().getFeeds(Options.darFmMode));
	}

	/**
	 * Stores the feeds not stored yet, matched by Feed.equals, and leaves only those in the list.
	 * A feed already stored gives its id to the one passed and to its articles.
	 */
	public static void addFeeds(Context context, List<Feed> feeds) {
		ArrayList stored = RSSMap.getInstance().getFeeds(Options.darFmMode);
		for (Iterator<Feed> it = feeds.iterator(); it.hasNext();) {
			Feed feed = it.next();
			int index = stored.indexOf(feed);
			if (index >= 0) {
				feed.setFeedId(((Feed) stored.get(index)).getFeedId());
				it.remove();
			} else {
				feed.setFeedId(nextFeedId(stored));
				stored.add(feed);
			}
			for (Object article : feed.getArticles()) {
				((Article) article).setFeedId(feed.getFeedId());
			}
		}
		RSSMap.getInstance().saveAll();
	}

	private static int nextFeedId(ArrayList stored) {
		int next = 0;
		for (Object o : stored) {
			next = Math.max(next, ((Feed) o).getFeedId() + 1);
		}
		return next;
	}

	public static void deleteFeed(Context context, int feedId) {
		ArrayList stored = RSSMap.getInstance().getFeeds(Options.darFmMode);
		for (Iterator it = stored.iterator(); it.hasNext();) {
			if (((Feed) it.next()).getFeedId() == feedId) {
				it.remove();
			}
		}
		RSSMap.getInstance().saveAll();
	}
}
