package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.util.Collection;
import java.util.Collections;

/**
 * The stored DAR.fm feeds (RSSMap's list), as screens that change them all at once use them.
 */
public class FeedStore {

	/**
	 * The live list; with articles, each article's path is set to its file in its feed's folder.
	 */
	public static Collection<Feed> loadFeeds(Context context, boolean withArticles) {
		Collection<Feed> feeds = RSSMap.getInstance().getMp3tunesFeeds();
		for (Feed feed : feeds) {
			for (Object article : withArticles ? feed.getArticles() : Collections.EMPTY_LIST) {
				((Article) article).setPath(feed.getPath() + ((Article) article).getFileName());
			}
		}
		return feeds;
	}

	/**
	 * Writes the DAR.fm feed file; with notify, the download service is told that feeds changed.
	 */
	public static void saveFeeds(Context context, Collection<Feed> feeds, boolean notify) {
		RSSMap.getInstance().saveMp3tunesFeedList();
		if (notify) {
			context.sendBroadcast(new Intent("feed.updated.state").setPackage(context.getPackageName()));
		}
	}
}
