package unnamed;

import android.content.Context;

import com.selrizo.rss.RSSMap;

import java.util.ArrayList;

/**
 * Model of the plain feed screen: the subscribed podcast feeds and whether episodes download.
 */
public class RssModel {

	/**
	 * Shared, like the download manager it follows.
	 */
	public static boolean downloading = !FeedDownloadManager.getInstance().isPaused();

	/**
	 * The live podcast list of the feed map.
	 */
	public final ArrayList feeds = RSSMap.getInstance().getPodcastFeeds();

	/**
	 * Pauses the downloads, or resumes them over the feed map.
	 */
	public void toggleDownload(Context context) {
		if (downloading) {
			FeedDownloadManager.getInstance().pause();
		} else {
			FeedDownloadManager.getInstance().start(RSSMap.getInstance(), context);
			FeedDownloadManager.getInstance().resume();
		}
		downloading = !downloading;
	}
}
