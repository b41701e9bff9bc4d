/*
 * Model reached through getInstance over the RSSMap from RSSMap.getInstance, which keeps two feed
 * lists: category 0, the podcast feeds, and category 1, the mp3tunes feeds. Methods add, remove,
 * rename, refresh and sync feeds in these lists and then ask rssMap to schedule a save. Changes
 * that affect downloads first call checkPlayerState, which pauses FeedDownloadManager, and then
 * reloadRssMap, which rebuilds it and resumes it only if it had been running. File methods move or
 * delete a feed's folder and article files.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.Strings;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class SubscriptionModel {

	/**
	 * Created lazily by getInstance; moveFeedList skips pausing and reloading downloads while it
	 * is still null.
	 */
	private static SubscriptionModel instance = null;

	static final RSSMap rssMap = RSSMap.getInstance();

	/**
	 * Feed used by deleteDownloadedArticles, deleteArticleFile and the two markArticles methods;
	 * setCurrentFeed must run before them.
	 */
	private Feed currentFeed;

	/**
	 * Fetches ids from GoogleReaderAuth, removes the flagged local feeds no longer listed, then
	 * parses each id and adds every feed with a non-empty url and at least one article, retitled
	 * with a "GR : " prefix. It returns true if anything was removed or added, and schedules a
	 * save either way.
	 */
	public boolean syncGoogleReaderFeeds() {
		ArrayList feedsIdList = GoogleReaderAuth.getReaderFeedIds();
		boolean feedsWasChanged = removeUnsubscribedGoogleReaderFeeds(feedsIdList);
		for (int i = 0; i < feedsIdList.size(); i++) {
			FeedParser parser = new FeedParser();
			Log.e("SELRIZO", "SubscriptionModel getting feed from JSON: " + (String) feedsIdList.get(i));
			Feed feed = parser.parseFeed((String) feedsIdList.get(i), false);
			if (!StringUtils.isEmpty(feed.getUrl()) && feed.getArticlesCount() != 0) {
				feed.setTitle("GR : " + feed.getTitle());
				feed.setGoogleReaderFeed(true);

				feed.getPath();

				rssMap.addPodcastFeed(feed, false);
				feedsWasChanged = true;
			}
		}

		rssMap.scheduleSave();
		return feedsWasChanged;
	}

	/**
	 * An empty id list removes nothing, so an empty fetch keeps every existing feed; otherwise a
	 * feed flagged by isGoogleReaderFeed is removed when its url equals none of the ids.
	 */
	private boolean removeUnsubscribedGoogleReaderFeeds(ArrayList feedsIdList) {
		boolean feedsWasChanged = false;
		if (feedsIdList.size() != 0) {
			for (int i = 0; i < rssMap.getPodcastFeedCount(); ++i) {
				Feed feed = rssMap.getPodcastFeedAt(i);
				if (feed.isGoogleReaderFeed()) {
					boolean feedNeedsToBeRemoved = true;
					for (int j = 0; j < feedsIdList.size(); ++j) {
						if (feed.getUrl().equals(feedsIdList.get(j))) {
							feedNeedsToBeRemoved = false;
						}
					}

					if (feedNeedsToBeRemoved) {
						rssMap.removePodcastFeedAt(i);
						feedsWasChanged = true;
					}
				}
			}
		}
		return feedsWasChanged;
	}

	public RSSMap getRssMap() {
		return SubscriptionModel.rssMap;
	}

	public int getAllFeedCount() {
		return SubscriptionModel.rssMap.getFeedCount();
	}

	public int getCategoryFeedCount() {
		return SubscriptionModel.rssMap.getMp3tunesFeedCount();
	}

	public int getFeedCount() {
		return SubscriptionModel.rssMap.getPodcastFeedCount();
	}

	/**
	 * Removes the feed from the list for the category (1 mp3tunes, 0 podcast) and throws for any
	 * other value. Downloads are paused before the change, rebuilt after it, and then a save is
	 * scheduled.
	 */
	public void addFeedToCategory(Feed feed, int category) {
		boolean manufacturerPlayerState = checkPlayerState();
		switch (category) {
		case 1:
			SubscriptionModel.rssMap.removeMp3tunesFeed(feed);
			break;
		case 0:
			SubscriptionModel.rssMap.removePodcastFeed(feed);
			break;
		default:
			throw new RuntimeException("SubscriptionModel: ERROR!!!!! Can't define category!");
		}

		// Passing the state saved earlier keeps a manager that was already paused paused after the
		// rebuild.
		reloadRssMap(manufacturerPlayerState);
		saveRssMap();
	}

	public void saveRssMap() {
		SubscriptionModel.rssMap.scheduleSave();
	}

	/**
	 * An mp3tunes feed fetches its articles asynchronously, and only if IoUtils allows podcast
	 * downloads for this context. Any other feed is parsed again from its url, and the result is
	 * added to the podcast list and saved. A failure is reported, and a toast is shown when there
	 * is no network.
	 */
	public void refreshFeed(Feed feed, Context context) {
		if (feed.isMp3tunesFeed()) {
			if (IoUtils.isPodcastDownloadAllowed(context)) {
				feed.asyncGetArticles();
			}
		} else {
			try {
				FeedParser darFmParser = new FeedParser();
				// Reassigns the parameter, so the caller's Feed object is not updated; only rssMap
				// receives the newly parsed one.
				feed = darFmParser.parseFeed(feed.getUrl(), false);
				if (feed != null && feed.getUrl() != null) {
					SubscriptionModel.rssMap.addPodcastFeed(feed, false);
					saveRssMap();
				}
			} catch (Exception e) {
				CrashReporter.report(e);
				if (!IoUtils.isNetworkConnected(context)) {
					Dialogs.postToast(Strings.MSG_NO_CONNECTION, context);
				}
			}
		}
	}

	public Feed getFeedAt(int position, boolean isTunesFeed) {
		return isTunesFeed ? SubscriptionModel.rssMap.getMp3tunesFeedAt(position) : SubscriptionModel.rssMap
				.getPodcastFeedAt(position);
	}

	public Feed getFeedFromCategory(int category, int position) {
		return (Feed) getCategoryFeeds(category).get(position);
	}

	/**
	 * Category 1 starts a sync thread and returns at once, category 0 refreshes every podcast feed
	 * on the calling thread, and any other value throws.
	 */
	public synchronized void refreshCategory(Context context, int category) {
		switch (category) {
		case 1:
			startDarFmSync(context);
			break;
		case 0:
			refreshAllFeeds(context);
			break;
		default:
			throw new RuntimeException("SubscriptionModel: ERROR!!!!! Can't define category!");
		}
	}

	public synchronized void refreshAllFeeds(Context context) {
		for (int i = 0; i < SubscriptionModel.rssMap.getPodcastFeedCount(); i++) {
			refreshFeed(SubscriptionModel.rssMap.getPodcastFeedAt(i), context);
		}
	}

	/**
	 * Fetches the articles of every DAR.fm feed again, each on the feeds' download pool.
	 */
	public synchronized void refreshDarfmFeeds() {
		for (int i = 0; i < SubscriptionModel.rssMap.getMp3tunesFeedCount(); i++) {
			SubscriptionModel.rssMap.getMp3tunesFeedAt(i).asyncGetArticles();
		}
	}

	/**
	 * Returns false if the target cannot be created or equals the feed's path. Otherwise, if the
	 * feed folder exists, a subfolder with the same name is made under the target, setFeedPath
	 * points the feed at it, the files are copied and the old folder is deleted; a copy or delete
	 * error returns false. Example: path /sd/a/show with target /sd/b becomes /sd/b/show. If the
	 * old folder is absent, true is returned and nothing moves.
	 */
	public boolean moveFeedToDirectory(String directoryName, Feed feed) {
		boolean result = ensureDirectory(directoryName);
		if (!result || directoryName.equals(feed.getPath())) {
			result = false;
		} else {
			File oldDirectory = new File(feed.getPath());
			if (oldDirectory.exists()) {
				File newDirectory = new File(directoryName + "/" + oldDirectory.getName());
				if (!newDirectory.exists()) {
					newDirectory.mkdir();
				}
				instance.setFeedPath(directoryName + "/" + oldDirectory.getName(), feed);
				try {
					IoUtils.copyRecursive(oldDirectory, newDirectory);
				} catch (IOException e) {
					CrashReporter.report(e);
					return false;
				}

				feed.setPath(directoryName + "/" + oldDirectory.getName());

				try {
					IoUtils.deleteRecursive(oldDirectory);
				} catch (IOException e) {
					CrashReporter.report(e);
					return false;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Renames each article file, and its .lock file if one exists, from the feed path into
	 * newDirectoryName, replacing any file of the same name there. The feed's path itself is not
	 * changed. Paths are joined by plain concatenation, so /sd/a/ and x.mp3 give /sd/a/x.mp3. The
	 * old folder is deleted only if it is empty afterwards.
	 */
	public static void moveFeedArticles(Feed feed, String newDirectoryName) {
		boolean result = ensureDirectory(newDirectoryName);
		if (!result || newDirectoryName.equals(feed.getPath())) {
			return;
		}

		CrashReporter.logMessage("Scaning " + feed.getPath());
		File oldDirectory = new File(feed.getPath());
		if (oldDirectory.exists()) {
			File newDirectory = new File(newDirectoryName + "/" + oldDirectory.getName());
			if (!newDirectory.exists()) {
				newDirectory.mkdirs();
			}
			for (int i = 0; i < feed.getArticlesCount(); i++) {
				Article article = feed.getArticle(i);
				File file = new File(feed.getPath() + article.getFileName());
				File lock = new File(feed.getPath() + article.getFileName() + ".lock");
				if (file.exists()) {
					File newFile = new File(newDirectoryName + article.getFileName());
					if (lock.exists()) {
						lock.renameTo(new File(newDirectoryName + article.getFileName() + ".lock"));
					}
					CrashReporter.logMessage("Moving " + file.getPath() + " to " + newFile.getPath());
					if (newFile.exists()) {
						newFile.delete();
					}
					file.renameTo(newFile);
				} else {
					String slashedArticleName = article.getFileName();
					File articleFile = new File(feed.getPath() + slashedArticleName);

					if (articleFile.exists()) {
						File newArticleFile = new File(newDirectoryName + slashedArticleName);
						CrashReporter.logMessage("Moving " + articleFile.getPath() + " to " + newArticleFile.getPath());
						if (newArticleFile.exists()) {
							newArticleFile.delete();
						}
						articleFile.renameTo(newArticleFile);
					}
				}
			}
			File[] files = oldDirectory.listFiles();
			if (files == null || files.length == 0) {
				oldDirectory.delete();
			}
		}
	}

	/**
	 * Returns true if the download manager was already paused; otherwise it pauses the manager and
	 * returns false, so reloadRssMap later resumes only what this call paused.
	 */
	public static boolean checkPlayerState() {
		boolean manufacturerPlayerState = true;
		if (!FeedDownloadManager.getInstance().isPaused()) {
			manufacturerPlayerState = false;
			FeedDownloadManager.getInstance().pause();
		}
		return manufacturerPlayerState;
	}

	/**
	 * Clears all download work and starts again from rssMap with no context, resuming only when
	 * isPlayerPaused is false.
	 */
	public void reloadRssMap(boolean isPlayerPaused) {
		FeedDownloadManager.getInstance().clearAll();
		FeedDownloadManager.getInstance().start(rssMap, null);
		if (!isPlayerPaused) {
			FeedDownloadManager.getInstance().resume();
		}
	}

	/**
	 * Returns false, leaving downloads untouched, when the directory cannot be made or already is
	 * the feed's path. Otherwise it pauses, sets the path and reloads. It moves no files and
	 * schedules no save.
	 */
	public boolean setFeedPath(String directoryName, Feed feed) {
		boolean result = ensureDirectory(directoryName);
		if (!result || directoryName.equals(feed.getPath())) {
			return false;
		} else {
			boolean manufacturerPlayerState = checkPlayerState();

			feed.setPath(directoryName);
			reloadRssMap(manufacturerPlayerState);
			return true;
		}
	}

	/**
	 * A null, empty or whitespace-only name is ignored; any other name is stored untrimmed.
	 */
	public void renameFeed(String newName, Feed feed) {
		if (newName != null && !newName.trim().equals("")) {
			feed.setTitle(newName);
			saveRssMap();
		}
	}

	/**
	 * True if the directory exists or mkdirs creates it along with its parents; any exception,
	 * such as one from a null name, is reported and gives false.
	 */
	private static boolean ensureDirectory(String directoryName) {
		boolean result;
		try {
			File downloadDirectory = new File(directoryName);
			if (downloadDirectory.exists() || downloadDirectory.mkdirs()) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
			CrashReporter.report(e);
		}
		return result;
	}

	/**
	 * Deletes the file of each article listed in the feed and counts the successful deletes; an
	 * empty or missing path gives 0. File.delete removes a directory only if it is empty, so files
	 * that no article lists keep the folder in place.
	 */
	public synchronized int deleteFeedArticles(Feed feed) {
		int result = 0;
		String dirPath = feed.getPath();
		if (!StringUtils.isEmpty(dirPath)) {
			File dir = new File(dirPath);
			if (dir.exists()) {
				for (int i = 0; i < feed.getArticlesCount(); ++i) {
					String filePath = dirPath + feed.getArticle(i).getFileName();
					File file = new File(filePath);
					if (file.exists()) {
						if (file.delete()) {
							result++;
						}
					} else {
						file = new File(filePath);
						if (file.exists()) {
							if (file.delete()) {
								result++;
							}
						}
					}
				}

				if (dir.delete()) {
					Log.d("SELRIZO", "Directory " + dirPath + " is deleted!");
				} else {
					Log.d("SELRIZO", "Directory " + dirPath + " don't deleted!");
				}
			}
		}
		return result;
	}

	/**
	 * currentFeed must be set first. Only articles in state 3 have their files deleted, using
	 * getSlashedFileName; the return value counts the deletions and no article state changes.
	 */
	public int deleteDownloadedArticles() {
		int result = 0;
		Article article;
		for (int i = 0; i < currentFeed.getArticlesCount(); i++) {
			article = currentFeed.getArticle(i);
			if (article.getState() == 3) {
				String filePath = currentFeed.getPath() + article.getSlashedFileName();
				File file = new File(filePath);
				if (file.exists()) {
					if (file.delete()) {
						result++;
					}
				}
			}
		}
		return result;
	}

	public static SubscriptionModel getInstance() {
		if (instance == null) {
			instance = new SubscriptionModel();
		}
		return instance;
	}

	/**
	 * Returns the list rssMap gives for category 1 or 0; any other value throws.
	 */
	public ArrayList getCategoryFeeds(int category) {
		ArrayList result;
		switch (category) {
		case 1:
			result = SubscriptionModel.rssMap.getMp3tunesFeeds();
			break;
		case 0:
			result = SubscriptionModel.rssMap.getPodcastFeeds();
			break;
		default:
			throw new RuntimeException("SubscriptionModel: ERROR!!!!! Can't define category!");
		}
		return result;
	}

	// Delete a file on local storage.
	public String deleteArticleFile(int position) {
		Article article = currentFeed.getArticle(position);
		String filePath;
		filePath = currentFeed.getPath() + article.getFileName();
		File file = new File(filePath);

		if (file.exists()) {
			file.delete();
		} else {
			file = new File(filePath);
			if (file.exists()) {
				file.delete();
			} else {
				// null tells the caller that no file was found
				filePath = null;
			}
		}

		// State 4 is set even when no file was found and null is returned.
		article.setState(4);
		return filePath;
	}

	public void setCurrentFeed(Feed currentFeed) {
		this.currentFeed = currentFeed;
	}

	public Feed getCurrentFeed() {
		return currentFeed;
	}

	/**
	 * Add a new feed to a rss pool
	 * 
	 * @param newFeed and saveRss if true - save
	 */
	public void addFeedAuto(Feed newFeed, boolean saveRss) {
		if (newFeed.isMp3tunesFeed()) {
			rssMap.addMp3tunesFeed(newFeed, saveRss);
		} else {
			rssMap.addPodcastFeed(newFeed, saveRss);
		}
		// The saveRss flag goes to rssMap unchanged, and a save is also scheduled here whatever
		// its value.
		saveRssMap();
	}

	/**
	 * Add a new Mp3Tunes feed to a rss pool
	 * 
	 * @param newFeed and saveRss if true - save
	 */
	public void addMp3TunesFeed(Feed newFeed, boolean saveRss) {
		rssMap.addMp3tunesFeed(newFeed, saveRss);
		saveRssMap();
	}

	/**
	 * Add a rss feed to a rss pool
	 * 
	 * @param newFeed and saveRss if true - save
	 */
	public void addRssFeed(Feed newFeed, boolean saveRss) {
		rssMap.addPodcastFeed(newFeed, saveRss);
		saveRssMap();
	}

	/**
	 * Move feeds to new path
	 * 
	 * @param oldPath and newPath and isPodcast - move podcast
	 */
	public static void moveFeeds(String oldPath, String newPath, boolean isPodcast) {
		ArrayList feedPool;
		if (isPodcast) {
			feedPool = RSSMap.getInstance().getPodcastFeeds();
		} else {
			feedPool = RSSMap.getInstance().getMp3tunesFeeds();
		}
		moveFeedList(oldPath, newPath, feedPool);
	}

	/**
	 * Move feed list to new path
	 * 
	 * @param oldPath and newPath and feedPool - podcast list
	 */
	public static void moveFeedList(String oldPath, String newPath, ArrayList feedPool) {
		boolean manufacturerPlayerState = true;
		// Returns early, before touching downloads, if newPath cannot be made or equals oldPath.
		boolean result = ensureDirectory(newPath);
		if (!result || newPath.equals(oldPath)) {
			return;
		}

		if (instance != null && FeedDownloadManager.getInstance() != null) {
			manufacturerPlayerState = SubscriptionModel.checkPlayerState();
		}

		// Every feed is passed to moveFeed, which skips feeds whose path does not start with
		// oldPath; the cast assumes the pool holds only Feed objects.
		for (Feed feed : (ArrayList<Feed>) feedPool) {
			moveFeed(feed, oldPath, newPath);
		}

		RSSMap.getInstance().scheduleSave();

		if (instance != null && FeedDownloadManager.getInstance() != null) {
			instance.reloadRssMap(manufacturerPlayerState);
		}
	}

	/**
	 * Move feed to new path
	 * 
	 * @param feed
	 *            , oldPath and newPath
	 */
	public static void moveFeed(Feed feed, String oldPath, String newPath) {
		// Only feeds under oldPath move, and the rest of their path is kept: oldPath /sd/old,
		// newPath /sd/new and feed path /sd/old/show/ give /sd/new/show/.
		if (feed.getPath() != null && feed.getPath().startsWith(oldPath)) {
			String podcastFolder = feed.getPath().substring(oldPath.length(), feed.getPath().length());
			String newFolder = newPath + podcastFolder;
			File oldFeedFolder = new File(oldPath + podcastFolder);
			File[] files = oldFeedFolder.listFiles();
			// An empty or unlistable old folder is deleted and the feed keeps its old path;
			// otherwise the articles move and the path is updated.
			if (files == null || files.length == 0) {
				oldFeedFolder.delete();
			} else {
				SubscriptionModel.moveFeedArticles(feed, newFolder);
				feed.setPath(newFolder);
			}
		}
	}

	/**
	 * Sets every article that is not in state 2 or 4 to state 3
	 */
	public void markArticlesQueued() {
		// currentFeed must be set first; one save is scheduled after every article has been
		// updated.
		for (int i = 0; i < currentFeed.getArticlesCount(); i++) {
			Article article = currentFeed.getArticle(i);
				if(article.getState() != 2 && article.getState() != 4){
					article.setState(3);
				}
		}
		saveRssMap();
	}
	/**
	 * Sets every article that is not in state 2 or 4 to state 1
	 */
	public void markArticlesNew() {
		for (int i = 0; i < currentFeed.getArticlesCount(); i++) {
			Article article = currentFeed.getArticle(i);
				if(article.getState() != 2 && article.getState() != 4){
					article.setState(1);
				}
		}
		saveRssMap();
	}

	/**
	 * Runs DarFmSyncTask on a new thread only when IoUtils allows podcast downloads; otherwise the
	 * call does nothing.
	 */
	public void startDarFmSync(Context context) {
		if (IoUtils.isPodcastDownloadAllowed(context)) {
			new Thread(new DarFmSyncTask(this, context)).start();
		}
	}

	/**
	 * autoDelete chooses the replace-and-prune sync; otherwise the add-only sync runs.
	 */
	public synchronized void syncDarFm(boolean autoDelete) {
		if (autoDelete) {
			synchronizeDarFmWithDeleteOld();
		} else {
			synchronizeDarFmWithoutDeleteOld();
		}
	}

	/**
	 * Rebuilds the category 1 list from the feeds the login service returns.
	 * AppConstants.LOGGING_ENABLED serves as a running flag: a call made while it is set returns
	 * at once, and each exit path after it is set clears it. Local feeds absent from the server
	 * have their files deleted and are dropped, and server feeds not yet held locally are
	 * appended. The merged list is sorted and saved, then each feed still without articles gets
	 * them fetched, and an open view is refreshed both before and after that step.
	 */
	public synchronized void synchronizeDarFmWithDeleteOld() {
		if (AppConstants.LOGGING_ENABLED) {
			Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithDeleteOld already working!");
			return;
		}

		// DEBUG_UI is cleared here and checked in the article loop, so setting it elsewhere during
		// a run stops that loop early.
		AppConstants.DEBUG_UI = false;
		Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithDeleteOld start!");
		AppConstants.LOGGING_ENABLED = true;

		Mp3TunesFeedParser.getInstance();
		if (!Mp3TunesFeedParser.ensureSessionId()) {
			Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithDeleteOld: " + "end!");
			AppConstants.LOGGING_ENABLED = false;
			return;
		} else {
			// Cleared at the start, so only a change made during this run aborts the article loop.
			AppConstants.SYNC_ENABLED = false;
			Feed[] feeds = FeedParserFactory.getLoginService().getFeeds();

			if (feeds == null) {
				Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithDeleteOld: " + "end!");
				AppConstants.LOGGING_ENABLED = false;
				return;
			}

			Log.d("SELRIZO", "Added " + feeds.length + " new records from DAR.fm");
			int count = rssMap.getMp3tunesFeedCount();
			Log.d("SELRIZO", "APN have in RssMap " + count + " old records.");

			// Server feeds with an empty url or title are skipped; with duplicate urls, the last
			// one wins.
			HashMap currentFeeds = new HashMap();
			for (int i = 0; i < feeds.length; i++) {
				if (!feeds[i].getUrl().equals("") && !feeds[i].getTitle().equals("")) {
					currentFeeds.put(feeds[i].getUrl(), feeds[i]);
				}
			}

			ArrayList oldFeeds = new ArrayList();
			ArrayList allFeeds = new ArrayList();
			ArrayList mp3Feeds = rssMap.getMp3tunesFeeds();
			for (int i = 0; i < mp3Feeds.size(); i++) {
				// Clones are compared and removed below, and the stored list is replaced only at
				// setMp3tunesFeeds.
				oldFeeds.add(((Feed) mp3Feeds.get(i)).clone());
				allFeeds.add(((Feed) mp3Feeds.get(i)).clone());
			}

			Feed oldFeed;
			Feed currentFeed;
			for (int i = 0; i < count; i++) {
				oldFeed = (Feed) oldFeeds.get(i);
				currentFeed = (Feed) currentFeeds.get(oldFeed.getUrl());
				Log.d("SELRIZO", "Old record " + (i + 1) + ": " + oldFeed.getTitle());
				if (currentFeed != null) {
					// A server feed that compares unequal and has a different article count stays
					// in currentFeeds to be appended, and the old entry is removed; otherwise the
					// server entry is dropped. allFeeds holds separate clones, so remove matches
					// through Feed.equals.
					if (oldFeed.compareTo(currentFeed) != 0 && oldFeed.getArticlesCount() != currentFeed.getArticlesCount()) {
						Log.d("SELRIZO", "Added new record : " + oldFeed.getTitle() + " from DAR.fm");
						allFeeds.remove(oldFeed);
					} else {
						Log.d("SELRIZO", "RssMap already have this record : " + oldFeed.getTitle());
						currentFeeds.remove(oldFeed.getUrl());
					}
				} else {
					Log.d("SELRIZO", "Record : " + oldFeed.getTitle() + " not found in DAR.fm, record deleted!");
					deleteFeedArticles(oldFeed);
					allFeeds.remove(oldFeed);
				}
			}

			// Feeds left in the map are new or replacing ones; HashMap order is arbitrary, and the
			// sort below puts them in order.
			Iterator iter = currentFeeds.values().iterator();
			while (iter.hasNext()) {
				allFeeds.add(iter.next());
			}

			// Refreshing TUnes FeedPool
			Collections.sort(allFeeds);
			rssMap.setMp3tunesFeeds(allFeeds);
			rssMap.saveMp3tunesFeedList();

			// For View
			if (AppConstants.findActiveContext() != null) {
				Log.i("SELRIZO", "SelriZo Application context is not NULL (this is application)!");
				SubscriptionController.refreshList();
			} else {
				Log.i("SELRIZO", "SelriZo Application context is NULL (this is service)!");
			}
			// End View

			count = rssMap.getMp3tunesFeedCount();

			for (int i = 0; i < count; i++) {
				// SYNC_ENABLED is raised when the DAR.fm options change
				if (AppConstants.findActiveContext() != null && AppConstants.SYNC_ENABLED) {
					Log.i("SELRIZO", "Abort Update DAR.fm articles because DAR.fm options was changed!");
					Mp3TunesFeedParser.getInstance().refresh();
					AppConstants.LOGGING_ENABLED = false;
					return;
				}

				if (AppConstants.DEBUG_UI) {
					AppConstants.LOGGING_ENABLED = false;
					return;
				}

				// Only feeds still lacking articles are fetched, and the list is saved after each
				// fetch, so an abort keeps what was already stored.
				if (rssMap.getMp3tunesFeedAt(i).getArticlesCount() == 0) {
					ArrayList articles = Mp3TunesFeedParser.getInstance().getArticles(rssMap.getMp3tunesFeedAt(i));
					Log.d("SELRIZO", "Get articles for: " + rssMap.getMp3tunesFeedAt(i).getTitle());
					if (articles != null) {
						rssMap.getMp3tunesFeedAt(i).setArticles(articles);
						rssMap.saveMp3tunesFeedList();
					}
				}
			}
			Log.d("SELRIZO", "In RssMap finally " + rssMap.getMp3tunesFeedCount() + " records");

			// For View
			if (AppConstants.findActiveContext() != null) {
				Log.i("SELRIZO", "SelriZo Application context is not NULL (this is application)!");
				SubscriptionController.refreshList();
			} else {
				Log.i("SELRIZO", "SelriZo Application context is NULL (this is service)!");
			}
			// End View

			Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithDeleteOld: " + "end!");
			AppConstants.LOGGING_ENABLED = false;
		}
	}

	/**
	 * Adds server feeds to category 1 without removing any local feed, using the same running flag
	 * and the same SYNC_ENABLED and DEBUG_UI abort checks. For each feed with a non-empty url and
	 * title, its articles are fetched, then it is added and the list saved, one feed at a time.
	 */
	public synchronized void synchronizeDarFmWithoutDeleteOld() {
		if (AppConstants.LOGGING_ENABLED) {
			Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithoutDeleteOld already working!");
			return;
		}

		AppConstants.DEBUG_UI = false;
		Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithoutDeleteOld start!");
		AppConstants.LOGGING_ENABLED = true;

		Mp3TunesFeedParser.getInstance();
		if (!Mp3TunesFeedParser.ensureSessionId()) {
			Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithoutDeleteOld: " + "end!");
			AppConstants.LOGGING_ENABLED = false;
			return;
		} else {
			AppConstants.SYNC_ENABLED = false;
			Feed[] feeds = FeedParserFactory.getLoginService().getFeeds();

			if (feeds == null) {
				Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithoutDeleteOld: " + "end!");
				AppConstants.LOGGING_ENABLED = false;
				return;
			}

			HashMap alreadyExistedFeeds = new HashMap();
			ArrayList oldFeeds = (ArrayList) rssMap.getMp3tunesFeeds();
			for (int i = 0; i < oldFeeds.size(); i++) {
				alreadyExistedFeeds.put(((Feed) oldFeeds.get(i)).getUrl(), oldFeeds.get(i));
			}

			// Arrays.sort uses Feed's compareTo, so feeds are fetched and added in that order.
			Arrays.sort(feeds);
			for (int i = 0; i < feeds.length; i++) {
				if (!feeds[i].getUrl().equals("") && !feeds[i].getTitle().equals("")) {
					// SYNC_ENABLED is raised when the DAR.fm options change
					if (AppConstants.findActiveContext() != null && AppConstants.SYNC_ENABLED) {
						Log.i("SELRIZO", "Abort Update DAR.fm articles because DAR.fm options was changed!");
						Mp3TunesFeedParser.getInstance().refresh();
						Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithoutDeleteOld: " + "end!");
						AppConstants.LOGGING_ENABLED = false;
						return;
					}

					if (AppConstants.DEBUG_UI) {
						Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithoutDeleteOld: " + "end!");
						AppConstants.LOGGING_ENABLED = false;
						return;
					}

					Log.d("SELRIZO", "Added record : " + feeds[i].getTitle() + " from DAR.fm");
					ArrayList articles = Mp3TunesFeedParser.getInstance().getArticles(feeds[i]);
					Log.d("SELRIZO", "Get articles for: " + feeds[i].getTitle());
					if (articles != null) {
						feeds[i].addArticles(articles);
					}
					rssMap.addMp3tunesFeed(feeds[i], true);
					rssMap.saveMp3tunesFeedList();
				}
			}

			// For View
			if (AppConstants.findActiveContext() != null) {
				Log.i("SELRIZO", "SelriZo Application context is not NULL (this is application)!");
				SubscriptionController.refreshList();
			} else {
				Log.i("SELRIZO", "SelriZo Application context is NULL (this is service)!");
			}
			// End View

			Log.i("SELRIZO", "Method SubscriptionModel.synchronizeDARFMWithoutDeleteOld: " + "end!");
			AppConstants.LOGGING_ENABLED = false;
		}
	}

	/**
	 * Checks only the category 1 list; podcast feeds do not count.
	 */
	public boolean hasFeeds() {
		return getCategoryFeedCount() != 0;
	}
}
