package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.DownloadsController;
import com.selrizo.gui.rss.PodcastsTabHost;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * This class processes synchronization of files from DAR.FM and from RSS.
 * It adds to the downloader task only those files that are not download yet.
 * 
 * 
 */
public class FeedDownloadManager
implements Observer, SyncCallBack {

	/**
	 * Handles all downloads.
	 */
	private DownloadQueue downloader = new DownloadQueue();
	
	/**
	 * Holds all tasks pending download.
	 * One feed can have several tasks associated with it.
	 */
	private final LinkedList pendingItems;
	
	/**
	 * Maps download items by url.
	 */
	private final HashMap itemsByUrl;	
	
	/**
	 * Maps download groups by RSS xml document url key.
	 */
	private final HashMap groupsByFeedUrl;
	
	/**
	 * Holds current podcast download list.
	 */
	public final ArrayList feedGroups;
	
	/**
	 * Holds current dar.fm download list.
	 */
	public final ArrayList darFmGroups;
	
	/**
	 * Time the last notice was shown.
	 */
	private long lastNoticeTime;
	
	/**
	 * Last toast text; with lastNoticeTime it keeps the same error from being shown again within
	 * 30 s.
	 */
	private String lastNotice;
	
	/**
	 * Last error to show to the user.
	 */
	private String lastError;
	
	/**
	 * Context from the last queueFeeds call that got a non-null one; used for enqueuing, network
	 * checks and toasts from update().
	 */
	private Context context;
	
	/**
	 * While set, startDownloads queues nothing; pause() also empties the queue.
	 */
	private boolean paused;
	
	/**
	 * Shared instance; the constructor is still public, and each new manager gets its own queue.
	 */
	private static final FeedDownloadManager instance = new FeedDownloadManager();
	
	public static FeedDownloadManager getInstance() {
		return instance;
	}
	
	/**
	 * Ctor.
	 */
	public FeedDownloadManager() {
		pendingItems = new LinkedList();
		itemsByUrl = new HashMap();
		groupsByFeedUrl = new HashMap();
		feedGroups = new ArrayList();
		darFmGroups = new ArrayList();
		lastNoticeTime = 0;
		lastNotice = "";
		lastError = "";
		paused = false;		
		this.downloader = new DownloadQueue();
		downloader.setObserver(this);		
	}
	
	/**
	 * Feed path plus the sanitized, trimmed file name, with a separator added if the base lacks a
	 * trailing "/". E.g. base "/sdcard/pod" gets "/" before the name.
	 */
	public static String buildFilePath(Feed feed, Article article) {
		String basePath = feed.getPath();		
		// A podcast file name keeps the url's leading '/', which the other paths (feed path plus
		// getFileName) read as a separator; it must not become part of the name.
		String fileName = article.getFileName();
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		}
		fileName = StringUtils.sanitizeFileName(fileName).trim();
		// Put missing slash at the base path.
		if (!basePath.endsWith("/")) {
			basePath += File.separator;
		}
		if (fileName.contains(".")) {
			fileName.replaceAll(".", "");
		}
		// Return result.
		return basePath + fileName;		
	}
	
	/**
	 * This method starts download handling.
	 * 
	 * @param rss A collection of all feeds
	 * @param context An application context
	 */
	public synchronized void start(RSSMap rss,  Context context) {
		// Order matters: rebuild pendingItems first, then queue from it, then reload progress from
		// partial files on disk.
		this.queueFeeds(rss, context);
		this.startDownloads(context);
		this.refreshPendingItems();
	}

	/**
	 * Queues podcast and/or dar.fm feeds.
	 * 
	 * @param rss The collection that contains feeds to download.
	 * @param context An application context.
	 */
	public void queueFeeds(RSSMap rss, Context context) {
		// A null context falls back to the stored one; with neither, nothing is queued.
		if (context != null) {
			this.context = context;
		} else if (this.context == null) {
			return;
		}
		// Set on any article state change, so the map is saved once at the end instead of per
		// article.
		boolean save = false;
		
		// 1. Merge pending if feed exists;
		// 2. Add new otherwise.
		FeedDownloadGroup group;
		ArrayList groups = new ArrayList();
		ArrayList feeds = new ArrayList();
		
		// Get all feeds
		for (Feed feed : (ArrayList<Feed>) rss.getPodcastFeeds()) {
			feeds.add(feed);
		}
		for (Feed feed : (ArrayList<Feed>) rss.getMp3tunesFeeds()) {
			feeds.add(feed);
		}		
					
		for (int i = 0; i < feeds.size(); i++) {
			Feed feed = (Feed) feeds.get(i);
				
			// Skip feeds without articles.
			if (feed.getArticlesCount() == 0) {
				continue;
			}
		
			// Check for new.		
			ArrayList items = new ArrayList();		
			Article article;
			DownloadItem item;
			for (int j = 0; j < feed.getArticlesCount(); j++) {
				// States are reconciled before queuing, with at most one rule per article. With
				// dar.fm off, dar.fm articles in 1 or 5 go to 3. With it on, 0 goes to 1. A file
				// on disk without a lock forces 2. A 2 whose file is gone drops to 4.
				article = feed.getArticle(j);
				if (article == null) {
					continue;
				}


				// Save
				if (!Options.darFmUse && feed.isMp3tunesFeed() && (article.getState() == 1 
						|| 
					article.getState() == 5)) 
				{						
					article.setState(3);
					save = true;
				// Fix
				} else if (Options.darFmUse && feed.isMp3tunesFeed() && article.getState() == 0) {
					article.setState(1);
					save = true;
				// Fix
				} else if (article.getState() != 2 && isDownloaded(feed, article)) {
					article.setState(2);
					save = true;
				// Fix
				} else if (article.getState() == 2 && !isDownloaded(feed, article)) {
					article.setState(4);
					save = true;					
				}
				// Check for dupes
				if (article.getState() == 1 || 
					article.getState() == 5)
				{
					// Only states 1 and 5 are queued, and only if the finished file is not already
					// on disk.
					if (!isDownloaded(feed, article)) {							
						// An item already known under the article url is reused, so its progress
						// carries over the rebuild.
						if ((item = (DownloadItem) itemsByUrl.get(article.getUrl())) == null) {
							item = new DownloadItem(feed, article);
							item.feedUrl = feed.getUrl();
							// Update url for dar.fm files.
							item.url = feed.isMp3tunesFeed() ? buildDownloadUrl(article) : article.getUrl();
							item.size = article.getSize();
							item.filePath = buildFilePath(feed, article);
							item.started = true;
						}
						items.add(item);
					}
				}
			}
			// Create a group for the pending items
			if (items.size() > 0) {
				// Progress is computed from the first item so the summary is filled before the
				// list shows the group.
				group = new FeedDownloadGroup(feed, items);
				group.updateProgress((DownloadItem) items.get(0));
				groups.add(group);
			}
		}
		// Replaces all previous lists, so feeds with nothing left to fetch drop out here.
		registerGroups(groups);

		if (save) {
			rss.scheduleSave();	
		}
	}
	
	/**
	 * Drops any query from the article url and appends the current session id and partner token.
	 * With no session id the bare url is returned. A "?" at index 0 is kept.
	 */
	private String buildDownloadUrl(Article article) {
		// Now we have to create sid and token for dar.fm files.
		String url = article.getUrl();
		int index = url.indexOf("?");
		if (index > 0) {
			url = url.substring(0, index);
		}
		// Append current session id.
		StringBuilder builder = new StringBuilder(url);	
		if (!StringUtils.isEmpty(Mp3TunesFeedParser.getSessionId())) {
			builder.append("?sid=")
			.append(Mp3TunesFeedParser.getSessionId())
			.append("&partner_token=")
			.append("PARTNER_TOKEN_PLACEHOLDER");
		}
		url = builder.toString();
		return url;
	}
	
	/**
	 * Builds the new lists without the lock and removes queued downloads whose url is no longer
	 * pending. It then swaps the new contents in under the pendingItems lock.
	 */
	private void registerGroups(ArrayList groups) {
		FeedDownloadGroup group;
		HashMap groupsByUrl = new HashMap(groups.size());
		ArrayList podcasts = new ArrayList();
		ArrayList darfm = new ArrayList();
		LinkedList pending = new LinkedList();
		
		// Filter podcasts and dar.fm downloads.
		for (int i = 0; i < groups.size(); i++) {
			group = (FeedDownloadGroup) groups.get(i);
			
			groupsByUrl.put(group.feed.getUrl(), group);
			pending.addAll(group.items);

			// With dar.fm off its groups are not listed, but their items are already in pending.
			if (group.feed.isMp3tunesFeed()) {
				if (Options.darFmUse) {
					darfm.add(group);
				}
			} else {
				podcasts.add(group);
			}
		}
		
		// Map by url to reuse the same item.
		HashMap itemsByUrl = new HashMap(pending.size());
		DownloadItem item;
		for (int i = 0; i < pending.size(); i++) {
			item = (DownloadItem) pending.get(i);
			itemsByUrl.put(item.url, item);
		}
		
		// Prune old tasks.
		Download task;
		Download[] tasks = downloader.getDownloads();
		if (tasks != null) {
			for (int i = 0; i < tasks.length; i++) {
				task = tasks[i];
				// Queue tags are DownloadItems; a task whose url is not among the new items is
				// removed by that url.
				String taskKey = ((DownloadItem) task.getTag()).url;
				if (itemsByUrl.get(taskKey) == null) {
					downloader.remove(taskKey);
				}
			}
		}
		
		//
		// Safe part.
		//
		clearAll();
		synchronized (pendingItems) {
			pendingItems.addAll(pending);
			this.itemsByUrl.putAll(itemsByUrl);
			groupsByFeedUrl.putAll(groupsByUrl);
			feedGroups.addAll(podcasts);
			darFmGroups.addAll(darfm);
		}
		
		// Update UI
		if (DownloadsController.getInstance() != null) {
			DownloadsController.getInstance().refreshOnUiThread();
		}
	}
	
	/**
	 * This method refreshes progress for pending items.
	 */
	public void refreshPendingItems() {
		DownloadItem item;
		synchronized (pendingItems) {
			for (int i = 0; i < pendingItems.size(); i++) {
				item = (DownloadItem) pendingItems.get(i);
				
				item.progress = Download.getPartialLength(item.filePath);		
				
				notifyGroup(item);
			}
		}
	}

	/**
	 * Starts download.
	 */
	public void startDownloads(Context context) {
		// Nothing starts while a download is queued, while paused, or when downloads are not
		// allowed (checked with the stored context).
		if (!downloader.isEmpty() || paused || !IoUtils.isPodcastDownloadAllowed(this.context)) {
			return;
		}
		Download task;
		Download[] tasks = downloader.getDownloads();		
		//
		DownloadItem item;
		// Walks pendingItems in order and stops once the queue is non-empty, so at most one
		// download is added per call.
		synchronized (pendingItems) {
		for (int i = -1; downloader.isEmpty() && i < pendingItems.size() - 1; ) { 
			item = (DownloadItem) pendingItems.get(++i);
			
			// Skip items that already have a task.
			boolean started = false;
			for (int j = 0; j < tasks.length; j++) {
				task = tasks[j];
				if (item.url.equals(((DownloadItem) task.getTag()).url)) {
					started = true;
					break;					
				}
			}			
			if (started) {
				continue;
			}			
			
			// Recreate sid, token for dar.fm if needed.
			item.url = item.feed.isMp3tunesFeed() ? buildDownloadUrl(item.article) : item.article.getUrl();						
			
			// Enqueue.		
			downloader.add(context, item.feed.getTitle(), item.feedUrl, item.url, item.filePath, item, item.progress);
			item.lastUpdate = System.currentTimeMillis();
		}	
		}
	}

	/**
	 * Complete only when the file exists and has no ".lock" sibling.
	 */
	public static boolean isDownloaded(Feed f, Article a) {
		String pathAndFile = f.getPath() + a.getFileName();
		File file = new File(pathAndFile);
		File lock = new File(pathAndFile + ".lock");
		return file.exists() && !lock.exists();
	}
	
	@Override
	public void update(Observable observable, Object parameter) {
		// Called by a queued Download; its tag is the DownloadItem passed to downloader.add.
		Download task = (Download) observable;
		DownloadItem item = (DownloadItem) task.getTag();
		RSSMap map = RSSMap.getInstance();

		// The map finds articles by their own url; a dar.fm download url also carries the session.
		// Update article file size.
		if (task.getTotalLength() > 0 && item.size != task.getTotalLength()) {			
			item.size = task.getTotalLength();
			item.article.setSize(item.size);		
			map.updateArticleSize(item.feedUrl, item.article.getUrl(), item.size);
		}

		int state = task.getState();
		long downloaded = task.getDownloadedBytes();
		item.lastUpdate = System.currentTimeMillis();
		item.progress = downloaded;
		boolean darFm = item.feed.isMp3tunesFeed();		
		switch (state) {
			case 2: { // completed
				map.updateArticleState(item.feedUrl, item.article.getUrl(), 2);
				map.updateArticleErrorMessage(item.feedUrl, item.article.getUrl(), "");				
				// Get rid of completed task
				synchronized (pendingItems) {
					pendingItems.remove(item);
				}
				this.startDownloads(context);			
				break;			
			}
			// While offline, this returns early: no error is recorded and the UI is not notified.
			// Otherwise the item moves to the end of pendingItems so the others are tried first.
			case 4: { // error, the item is retried later
				if(context != null && !IoUtils.isNetworkConnected(context)) {
					return;
				}				
				lastError = describeError(task);
				if (PodcastsTabHost.isResumed) {
					if (darFm && SubscriptionController.getOrCreateInstance().category == 1) {
						showNotice(formatError(darFm, lastError));
					} else if (!darFm && SubscriptionController.getOrCreateInstance().category == 0) {
						showNotice(formatError(darFm, lastError));
					}
				}
				Log.d("SELRIZO", "Class DownloadManafer.update() EROOR: "+ lastError);
				map.updateArticleErrorMessage(item.feedUrl, item.article.getUrl(), lastError);
				synchronized (pendingItems) {
					pendingItems.remove(item);
					pendingItems.addLast(item);
				}
				this.startDownloads(context);
				break;
			}
			// State 5 is set and the item leaves pending; queueFeeds queues state 5 again on its
			// next run.
			case 5: { // fatal error

				if(context != null && !IoUtils.isNetworkConnected(context)) {
					return;
				}
					
				lastError = describeError(task);
				if (PodcastsTabHost.isResumed) {
					if (darFm && SubscriptionController.getOrCreateInstance().category == 1) {
						showNotice(formatError(darFm, lastError));
					} else if (!darFm && SubscriptionController.getOrCreateInstance().category == 0) {
						showNotice(formatError(darFm, lastError));
					}
				}
				Log.d("SELRIZO", "Class DownloadManafer.update() FATAL ERROR: "+ lastError);
				map.updateArticleState(item.feedUrl, item.article.getUrl(), 5);
				map.updateArticleErrorMessage(item.feedUrl, item.article.getUrl(), lastError);
				
				// Remove from the list
				synchronized (pendingItems) {
					pendingItems.remove(item);
				}
				this.startDownloads(context);
				break;
			}
		}
		
		//
		// Update UI
		// 		
		notifyGroup(item);
	}
	
	/**
	 * Status message, plus the HTTP code on a new line when positive; empty if there is no
	 * message.
	 */
	private String describeError(Download task) {
		String error = "";
		if (!StringUtils.isEmpty((CharSequence) task.statusMessage)) {
			StringBuilder builder = new StringBuilder();
			builder.append(task.statusMessage);
			if (task.httpStatus > 0) {
				builder.append("\n").append(Strings.PODCAST_DOWNLOAD_ERROR_CODE).append(": ").append(task.httpStatus);
			}
			error = builder.toString();
		} 
		return error;
	}
	
	private String formatError(boolean darfm, String description) {
		String topic = darfm ? Strings.DARFM_DOWNLOAD_ERROR : Strings.PODCAST_DOWNLOAD_ERROR;
		String notice = "";
		if (!description.equals("")) {
			notice = topic + ": " + description;
		}
		return notice;
	}
	
	/**
	 * Empty text is never shown. New text shows at once; the same text shows at most once per 30
	 * s.
	 */
	private void showNotice(String notice) {
		if (!notice.equals("")) {
			if (!notice.equals(lastNotice) || 
				Math.abs(System.currentTimeMillis() - lastNoticeTime) >= 30000L) // min 30 sec. between notifications
			{
				Dialogs.postToast(notice, context);
				lastNotice = notice;
				lastNoticeTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * No-op when the item's feed has no group.
	 */
	private void notifyGroup(DownloadItem item) {
		FeedDownloadGroup group = (FeedDownloadGroup) groupsByFeedUrl.get(item.feedUrl);
		if (group != null) {
			group.updateProgress(item);
			if (DownloadsController.getInstance() != null) {
				DownloadsController.getInstance().updateDownloadOnUi(group);
			}
		}		
	}
	
	/**
	 * Queues the feeds again and starts the next download if the network now allows it.
	 */
	@Override
	public void sync() {
		start(RSSMap.getInstance(), null);
	}
	
	public void togglePause() {
		if (paused) {
			resume();
		} else {
			pause();
		}
	}
	
	public void resume() {
		paused = false;
		startDownloads(context);
	}
	
	public void pause() {
		paused = true;
		downloader.clear();
		SubscriptionController.updateNotification();
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public void cancelAll() {
		downloader.clear();
	}
	
	public Download[] getTasks() {
		return downloader.getDownloads();
	}

	
	public void clearAll() {
		synchronized (pendingItems) {
			pendingItems.clear();
			feedGroups.clear();
			darFmGroups.clear();
			itemsByUrl.clear();
			groupsByFeedUrl.clear();
		}
	}
}
