/*
 * Holds static-only logic that refreshes subscription feeds, auto-downloads new items and shows
 * notifications about them. update() is the entry point and takes its steps in order: it snapshots
 * the feeds stored on external storage, runs the auto-downloads, hands all feeds to
 * FeedDownloadManager, snapshots the in-memory feeds, and compares the two snapshots to decide
 * which notifications to show. The snapshot and title lists are shared static state that is
 * rebuilt on each run. The methods that change them are synchronized on the class. Feed refreshes
 * from mergeFeed run on a pool of five threads.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.widget.RemoteViews;

import com.selrizo.R;
import com.selrizo.StartupActivity;
import com.selrizo.Strings;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
*
* Updates RSS feeds, auto-downloads new podcast episodes and
* DAR.fm recordings and shows notifications about them.
*
*/
@SuppressWarnings("unchecked")
public class DownloadsService {
	/**
	 * These intents are rebuilt each time a notification is shown, so they hold only the latest
	 * one.
	 */
	private static Intent podcastIntent;
	private static Intent darfmIntent;
	private static PendingIntent podcastPendingIntent;
	private static PendingIntent darfmPendingIntent;
	private static Notification notification;
	/**
	 * Assigned only inside showNotification, so cancelNotification does nothing until some
	 * notification has been shown.
	 */
	private static NotificationManager notificationManager;
	/**
	 * At most five FeedUpdateTask jobs run at once, and the others wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * The in-memory feed map. The auto-downloads change it, and the "after" snapshot is read from
	 * it.
	 */
	private static SubscriptionModel feedStore = new SubscriptionModel();
	/**
	 * The "before" lists are filled from storage and the "after" lists from feedStore. Each list
	 * is cleared before it is filled, so it holds only the current run.
	 */
	private static ArrayList podcastsBefore = new ArrayList();
	private static ArrayList podcastsAfter = new ArrayList();
	private static ArrayList recordingsBefore = new ArrayList();;
	private static ArrayList recordingsAfter = new ArrayList();
	/**
	 * Rebuilt by hasNewEpisodes and hasNewRecordings, which must run before the matching notify
	 * method reads them.
	 */
	private static ArrayList newEpisodeTitles = new ArrayList();
	private static ArrayList newRecordingTitles = new ArrayList();
	private static FeedDownloadManager feedPersister = new FeedDownloadManager();

	/**
	 * The old snapshot must be taken before runAutoDownloads changes the feeds, and the new one
	 * after saveFeeds. When the storage is shared over USB, nothing else runs.
	 */
	public synchronized static void update(Context context, boolean podcastsEnabled, boolean usePlugin, boolean DARFMenabled,
	                                   boolean darfmShowNotification, boolean podcastsShowNotification,
	                                   boolean recordingsShowNotification, int maxEpisodes) {
		Log.d("SELRIZO", "DownloadsInService: Update started");
		if (loadPreviousFeeds()) {
			runAutoDownloads(context, podcastsEnabled, usePlugin, DARFMenabled, darfmShowNotification, maxEpisodes);
			saveFeeds(context);
			loadCurrentFeeds();
			if (podcastsShowNotification && hasNewEpisodes()) {
				notifyNewEpisodes(context);
			}
			if (recordingsShowNotification && hasNewRecordings()) {
				notifyNewRecordings(context);
			}
			Log.d("SELRIZO", "DownloadsInService: Update success");
		}
	}

	/**
	 * Returns false only for MEDIA_SHARED. Any other storage state, even unmounted, still loads
	 * the lists.
	 */
	private static boolean loadPreviousFeeds() {
		podcastsBefore.clear();
		recordingsBefore.clear();

		Log.d("SELRIZO", "DownloadsInService: Get data from RSSMap before service works.");
		
		boolean loaded = false;
		// the SD card is not accessible while it is shared over USB
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED)) {
			loaded = true;
			
			podcastsBefore.addAll(RSSMap.loadPodcastFeedList());
			recordingsBefore.addAll(RSSMap.loadDarFmFeedList());
		} else {
			Log.e("SELRIZO", "DownloadsInService: Can't get access to SD card! Perhaps it is using as USB-storage now.");
		}
		return loaded;
	}

	private static void loadCurrentFeeds() {
		podcastsAfter.clear();
		recordingsAfter.clear();

		Log.d("SELRIZO", "DownloadsInService: Get data from RSSMap after service works.");

		// Read from the in-memory map rather than storage, and the map's getMp3tunesFeeds list
		// serves as the recording snapshot.
		podcastsAfter.addAll(feedStore.getRssMap().getPodcastFeeds());
		recordingsAfter.addAll(feedStore.getRssMap().getMp3tunesFeeds());
	}

	/**
	 * When the recording feature is on, podcasts are skipped whatever podcastsEnabled says.
	 * Recordings sync only when usePlugin is also true, so with the feature on and usePlugin false
	 * nothing is downloaded.
	 */
	private synchronized static void runAutoDownloads(Context context, boolean podcastsEnabled, boolean usePlugin, boolean DARFMenabled,
	                                      boolean darfmShowNotification, int maxEpisodes) {
		Log.d("SELRIZO", "DownloadInService: DAR.fm use is " + DARFMenabled + "\n" +
		                            "DownloadInService: DAR.fm auto-download is " + usePlugin);
		
		if (DARFMenabled && usePlugin) {
			updateDarfmRecords(darfmShowNotification);
		}

		if (!DARFMenabled) {
			Log.d("SELRIZO", "DownloadInService: Podcast auto-download is " + podcastsEnabled);

			if (podcastsEnabled) {
				// The feed count is read again on each pass, so a feed that mergeFeed appends
				// during the loop is visited too.
				for (int index = 0; index < feedStore.getRssMap().getPodcastFeedCount(); index++) {
					final Feed feed = feedStore.getRssMap().getPodcastFeedAt(index);
					downloadNewArticles(feed, maxEpisodes);
				}
			}
		}
	}

	/**
	 * Marks new episodes of the given feed for download, at most maxEpisodes of them.
	 */
	private synchronized static void downloadNewArticles(Feed feed, int maxEpisodes) {
		try {
			final Feed newdata = new FeedParser().parseFeed(feed.getUrl(), false);
			
			// Continues only when parsing gave a feed with a URL that compares as different from
			// the stored one.
			if (newdata != null && newdata.getUrl() != null && feed.compareTo(newdata) != 0) {
				long feedLastUpdated = feed.getLastUpdate();
				
				for (Article ad : (List<Article>) newdata.getArticles()) {
					
					// Only articles newer than the feed's last update are marked. In list order
					// the first maxEpisodes get state 1 and the rest get state 3: with maxEpisodes
					// 2 and four new articles, that is 1, 1, 3, 3.
					if (ad.getPublished() > feedLastUpdated) {
						if (maxEpisodes > 0) {
							ad.setState(1);
							--maxEpisodes;
						} else {
							ad.setState(3);
						}
					}
				}
				mergeFeed(newdata, false);
				feedStore.getRssMap().scheduleSave();
			}
		} catch (Exception e) {
			// Any failure is reported and leaves the stored feed as it was.
			CrashReporter.report(e);
		}
	}

	/**
	 * A feed matches by identity or by equal non-null URL. With overwrite, the match is replaced,
	 * keeps its old id and is refreshed; without it, the new data is merged into the match and no
	 * refresh is scheduled. With no match, the feed takes the list size as its id and is appended:
	 * for a list of 3 it gets id 3 at index 3.
	 */
	public synchronized static void mergeFeed(final Feed receivedData, boolean overwrite) {
		final boolean isMp3tunes = receivedData.isMp3tunesFeed();
		final int oldIndex = feedStore.getRssMap().getFeeds(isMp3tunes).size();
		receivedData.setFeedId(oldIndex);
		
		boolean merged = false;
		// The loop does not stop at the first match, so every entry with the same URL is handled.
		for (int i=0; i < oldIndex; i++) {
			final Feed d = (Feed) feedStore.getRssMap().getFeeds(isMp3tunes).get(i);
			if (d.getUrl() != null && (d == receivedData || d.getUrl().equals(receivedData.getUrl()))) {
				if (overwrite) {
					receivedData.setFeedId(d.getFeedId());
					feedStore.getRssMap().getFeeds(isMp3tunes).set(i, receivedData);
					scheduleUpdate(receivedData);
				} else {
					d.merge(receivedData, false);
				}
				merged = true;
			}
		}
		if (!merged) {
			scheduleUpdate(receivedData);
			feedStore.getRssMap().getFeeds(isMp3tunes).add(receivedData);
		}
	}

	private synchronized static void updateDarfmRecords(boolean darfmShowNotification) {
		Log.d("SELRIZO", "DownloadInService: Update DAR.fm records! AutoSync is " + darfmShowNotification);

		// Syncs first, then refreshes, so the refresh sees the synced feeds.
		feedStore.syncDarFm(darfmShowNotification);
		feedStore.refreshDarfmFeeds();
	}

	public static void scheduleUpdate(final Feed rssData) {
		// Returns at once, and the refresh runs later on the pool, outside the class lock.
		executor.execute(new FeedUpdateTask(rssData));
	}

	public synchronized static void refreshFeed(final Feed feed) {
		// These feeds fetch their articles through the login service and merge only a non-empty
		// list, keeping the feed's own last-update time. Other feeds are parsed again from their
		// URL.
		if (feed.isMp3tunesFeed()) {
			final ArrayList list = FeedParserFactory.getLoginService().getArticles(feed);
			
			if (list != null && list.size() > 0) {
				final Feed data2 = new Feed();
				data2.setArticles(list);
				data2.setLastUpdate(feed.getLastUpdate());
				feed.merge(data2, true, false);
			}
		} else {
			final Feed newdata = new FeedParser().parseFeed(feed.getUrl(), false);
			feed.merge(newdata, false);
		}
	}
	
	private static void saveFeeds(Context context) {
		// Queues every feed in the map before starting downloads, so the manager starts with the
		// full set.
		feedPersister.queueFeeds(feedStore.getRssMap(), context);
		feedPersister.startDownloads(context);
	}

	/**
	 * A feed present in both podcast snapshots, matched by URL, adds at most one title: at its
	 * first article whose title is not in the old snapshot.
	 */
	private static boolean hasNewEpisodes() {
		// Old feeds are indexed by URL, so a feed missing from the old snapshot is skipped and
		// brand-new podcast feeds never count here.
		final HashMap urls = new HashMap();
		
		Iterator iter = podcastsBefore.iterator();
		while(iter.hasNext()) {
			Feed d = (Feed) iter.next();
			urls.put(d.getUrl(), d);
		}
		
		newEpisodeTitles.clear();
		iter = podcastsAfter.iterator();
		while(iter.hasNext()) {
			Feed d = (Feed) iter.next();
			Feed od = (Feed) urls.get(d.getUrl());
			if (od != null) {
				HashMap titles = new HashMap();
				Iterator iter2 = od.getArticles().iterator();
				while(iter2.hasNext()) {
					Article ad = (Article) iter2.next();
					titles.put(ad.getTitle(), ad);
				}
				iter2 = d.getArticles().iterator();
				while(iter2.hasNext()) {
					Article ad = (Article) iter2.next();
					if (!titles.containsKey(ad.getTitle())) {
						// The entry added is the feed title plus its formatted last-update date,
						// not the new article's title.
						newEpisodeTitles.add(d.getTitle() + " " +
						                     StringUtils.formatDate(d.getLastUpdate()));
						break;
					}
				}
			}
		}
		return newEpisodeTitles.size() > 0;
	}

	/**
	 * Each feed in the after recording snapshot whose URL is not in the before snapshot adds one
	 * title.
	 */
	private static boolean hasNewRecordings() {
		final HashMap urls = new HashMap();
		
		Iterator iter = recordingsBefore.iterator();
		while(iter.hasNext()) {
			Feed d = (Feed) iter.next();
			urls.put(d.getUrl(), d);
		}
		
		newRecordingTitles.clear();
		iter = recordingsAfter.iterator();
		while(iter.hasNext()) {
			Feed d = (Feed) iter.next();
			// Only a feed whose URL is absent from the old snapshot counts, so new items in an
			// existing recording feed add nothing.
			if (!urls.containsKey(d.getUrl())) {
				newRecordingTitles.add(d.getTitle() + " " +
				                       StringUtils.formatDate(d.getLastUpdate()));
			}
		}
		return newRecordingTitles.size() > 0;
	}

	/**
	 * Builds a notification with a custom layout that clears itself when tapped and plays the
	 * default sound and vibration. detailsIntent is the notification id, so a second call with the
	 * same id replaces the first.
	 */
	private static void showNotification(Context context, PendingIntent pi, String shortBar, String bar, int detailsIntent) {
		notification = new Notification();
		final RemoteViews contentView = new RemoteViews("com.selrizo", R.layout.notification);
		notification.contentView = contentView;

		notification.flags |= Notification.FLAG_AUTO_CANCEL; // clear notification bar on clicking on event link
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.contentIntent = pi;

		contentView.setImageViewResource(R.id.icon, R.drawable.apn_notification_32);
		notification.icon = R.drawable.apn_notification_32;
		contentView.setTextViewText(R.id.trackname, shortBar);
		contentView.setTextViewText(R.id.artistalbum, bar);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// If the system returns no manager, nothing is shown.
		if (notificationManager != null) {
			notificationManager.notify(detailsIntent, notification);
		}
	}
	
	/**
	* Currently unused.
	*/
	private static void showUpdatedNotification(Context context, PendingIntent pi, String msg, int detailsIntent) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);
		int icon = R.drawable.agt_mp3_33;        // icon from resources
		CharSequence tickerText = "Astro Player updated"; // ticker-text
		long when = System.currentTimeMillis();  // notification time
		
		Notification notification = new Notification(icon, tickerText, when);
		
		// Takes the layout's package from the context, while showNotification uses a fixed package
		// name.
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_bar);
		contentView.setImageViewResource(R.id.image_bar, R.drawable.agt_mp3_32);
		contentView.setTextViewText(R.id.text_bar, msg);

		notification.contentIntent = pi;
		notification.contentView = contentView;
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // clear notification bar on clicking on event link
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		
		notificationManager.notify(detailsIntent, notification);
	}
	
	private static void notifyNewEpisodes(Context context) {
		if (newEpisodeTitles.size() > 0) {
			// Only the first title is shown. With two or more, it gets "..." and the plural
			// heading: for titles A and B, the bar reads "A...".
			final String shortTitle = (String)newEpisodeTitles.get(0);
			
			if (newEpisodeTitles.size() > 1) {
				String additional = shortTitle + "...";
				
				showPodcastNotification(context, Strings.PODCASTS_NEW_EPISODES, additional);
			} else { // just one title
				showPodcastNotification(context, Strings.PODCASTS_NEW_EPISODE, shortTitle);
			}
		}
	}
	
	public static void showPodcastNotification(Context context, String shortBar, String bar) {
		podcastIntent = new Intent(context, StartupActivity.class);
		podcastIntent.putExtra("subscription category", 0);
		// The same constant is passed as the PendingIntent flags and as the notification id, which
		// is the id cancelNotification(false) removes.
		podcastPendingIntent = PendingIntent.getActivity(context, 0, podcastIntent, AppConstants.BUILD_MAGIC_A);
		showNotification(context, podcastPendingIntent, shortBar, bar, AppConstants.BUILD_MAGIC_A);
	}
	
	/**
	 * Uses only the number of titles, to pick the singular or plural heading. The body text is the
	 * same fixed string either way.
	 */
	private static void notifyNewRecordings(Context context) {
		final String shortRecordingTitle;
		
		if (newRecordingTitles.size() > 0) {
			if (newRecordingTitles.size() > 1) {
				shortRecordingTitle = Strings.DARFM_NEW_RECORDINGS;
			} else {
				shortRecordingTitle = Strings.DARFM_NEW_RECORDING;
			}
			showDarfmNotification(context, shortRecordingTitle, Strings.DARFM_RECORDING_UPDATED);
		}
	}
	
	public static void showDarfmNotification(Context context, String notificationText, String bar) {
		darfmIntent = new Intent(context, StartupActivity.class);
		// Category 1 here and 0 for podcasts tell StartupActivity which subscription list to open.
		darfmIntent.putExtra("subscription category", 1);
		darfmPendingIntent = PendingIntent.getActivity(context, 0, darfmIntent, AppConstants.BUILD_MAGIC_B);
		showNotification(context, darfmPendingIntent, notificationText, bar, AppConstants.BUILD_MAGIC_B);
	}

	/**
	*  Cancels both the DAR.fm and the podcast notification.
	*/
	public static void cancelAllNotifications() {
		// Does nothing if no notification has been shown yet, because the manager field is still
		// null.
		cancelNotification(true);
		cancelNotification(false);
	}

	public static void cancelNotification(boolean darfm) {
		if (notificationManager == null) return;
		if (darfm) {
		    notificationManager.cancel(AppConstants.BUILD_MAGIC_B);
		} else {
		    notificationManager.cancel(AppConstants.BUILD_MAGIC_A);;
		}
	}
}
