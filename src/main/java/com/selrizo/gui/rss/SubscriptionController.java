/*
 * Shows the subscription feeds of one category in a list: 0 for podcasts and 1 for the other kind,
 * chosen by the intent extra "subscription category". Feed lists are loaded into the shared
 * SubscriptionModel, and downloads start through FeedDownloadManager. The class also keeps one
 * ongoing download notification, built once and then reused. State lives in static fields
 * (instance3, dataManager, selectedPosition, the notification objects), so background tasks and
 * helper classes can reach them; initNotifications must run before any show*Notification or
 * postNotification call. A tap or long press either opens a per-feed action dialog or plays the
 * feed's downloaded files, and the public static forwarders let helper classes call this
 * activity's private actions.
 */
package com.selrizo.gui.rss;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selrizo.MediaControlActivity;
import com.selrizo.R;
import com.selrizo.StartupActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.rss.podcasts.AddPodcastActivity;
import com.selrizo.gui.rss.updateoptions.UpdateOptionsController;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;
import com.selrizo.rss.options.DARfmOptionsController;
import com.selrizo.rss.options.PodcastOptionsController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AppConstants;
import unnamed.CrashReporter;
import unnamed.ContactRingtoneTools;
import unnamed.Dialogs;
import unnamed.DownloadItem;
import unnamed.DownloadsService;
import unnamed.Download;
import unnamed.FeedDownloadManager;
import unnamed.FeedListView;
import unnamed.FeedParserFactory;
import unnamed.IoUtils;
import unnamed.ListUpdateTask;
import unnamed.FeedRefreshTask;
import unnamed.FeedRemoveTask;
import unnamed.FeedSelectTask;
import unnamed.ConfirmRemoveFeedAction;
import unnamed.ForceUpdateFeedAction;
import unnamed.ReloadSubscriptionsAction;
import unnamed.RefreshSubscriptionsAction;
import unnamed.DeleteFeedAction;
import unnamed.ActionListClickListener;
import unnamed.RenameFeedClickListener;
import unnamed.GoogleReaderSyncTask;
import unnamed.AddFeedClickListener;
import unnamed.RemoveFeedClickListener;
import unnamed.RemoveFeedTask;
import unnamed.UnsubscribeClickListener;
import unnamed.DismissClickListener;
import unnamed.CheckUpdatesTask;
import unnamed.AddPodcastClickListener;
import unnamed.ExitConfirmClickListener;
import unnamed.HideConfirmClickListener;
import unnamed.SkipHideConfirmClickListener;
import unnamed.RemoveFeedWithFilesAction;
import unnamed.SubscriptionModel;
import unnamed.PlaybackLocked;
import unnamed.PlayerServiceClient;
import unnamed.StringUtils;
import unnamed.NamedTask;
import unnamed.PlaylistManager;

/**
 * Controller for all subscription tabs
 */
public class SubscriptionController extends MediaControlActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Every notify and cancel here uses this id, so at most one download notification exists and
	 * each notify replaces the one before it.
	 */
	public static final int NOTIFICATION_ID = 2;

	/**
	 * Ids for showDialog and removeDialog; onCreateDialog switches on them.
	 */
	private static final int DIALOG_FEED_MENU = 0;
	private static final int DIALOG_PATH = 1;
	private static final int DIALOG_RENAME = 2;
	private static final int DIALOG_EXIT_CONFIRMATION = 3;

	/**
	 * Item ids added in onPrepareOptionsMenu and matched in onOptionsItemSelected.
	 */
	private static final int MENU_ADD = 0;
	private static final int MENU_UPDATE_ALL = 1;
	private static final int MENU_OPTIONS = 2;
	private static final int MENU_SYNC = 3;
	private static final int MENU_EXTRA = 4;

	/**
	 * Request code for the folder picker; onActivityResult acts only on this code.
	 */
	private static final int REQUEST_OPEN_FILE = 5;

	private FeedListView listView;

	/**
	 * Index, within the current category's feed list, of the feed whose dialog or folder picker is
	 * open; the dialog builders and onActivityResult read it, so it must be set before they run.
	 * -1 means nothing has been chosen yet.
	 */
	private static int selectedPosition = -1;
	/**
	 * shutdown cancels this timer and sets it to null.
	 */
	static Timer timer;

	/**
	 * Static methods fetch SubscriptionModel.getInstance() here when this is still null, because
	 * they can run before onCreate.
	 */
	private static SubscriptionModel dataManager;
	/**
	 * Last activity created; static methods reach the UI through it, and refreshList does nothing
	 * while it is null.
	 */
	private static SubscriptionController instance3;

	/**
	 * Values other than 0 and 1 make configureCategory, updateDataList, updateFeedList and
	 * onPrepareOptionsMenu throw a RuntimeException.
	 */
	public int category = 0;

	/**
	 * Context used for PendingIntents and for the download-allowed check; onCreate,
	 * setNotificationContext and the first initNotifications call overwrite it.
	 */
	private static Context appContext;
	/**
	 * The four notification fields are created once by initNotifications and then changed in place
	 * on each update, so the intent extras and icon left by one update stay until the next one
	 * rewrites them.
	 */
	static NotificationManager notificationManager;
	static Notification notification;
	static RemoteViews remoteViews;
	private static Intent notificationIntent;

	/**
	 * This and the other static forwarders take an instance and call its private member, so helper
	 * classes holding the activity can run its actions.
	 */
	public static FeedListView getListView(SubscriptionController instance) {
		return instance.listView;
	}

	public static void openDetails(SubscriptionController instance, Feed feed) {
		instance.openDetailsAction(feed);
	}

	public static void confirmRemove(SubscriptionController instance, Feed feed,
			boolean b) {
		instance.confirmRemoveFeed(feed, b);
	}

	/**
	 * Forwards to updateFeedInBackground, which queues a RemoveFeedTask; idx is passed on as the
	 * category.
	 */
	public static void updateFeedOnUiThread(final SubscriptionController instance, final Feed feed, final boolean b, final int idx) {
		instance.updateFeedInBackground(feed, b, idx);
	}

	/**
	 * The argument named playFeedIfAvailable is the toast flag; b1 closes the activity after a
	 * successful start and b2 starts playback.
	 */
	public static boolean playFeed(SubscriptionController instance, Feed feed, boolean playFeedIfAvailable,
			boolean b1, boolean b2) {
		return instance.playFeedIfAvailable(feed, playFeedIfAvailable, b1, b2);
	}

	public static void openFilePicker(SubscriptionController instance) {
		instance.openFilePickerActivity();
	}

	public static void confirmAddFeed(SubscriptionController instance, Feed f) {
		instance.confirmAndAddFeed(f);
	}

	public static void showRenameDialog(SubscriptionController instance) {
		instance.showRenameDialogAction();
	}

	public static void openUpdateOptions(SubscriptionController instance, Feed f) {
		instance.openUpdateOptionsAction(f);
	}

	public static void addFeed(SubscriptionController instance, Feed f) {
		instance.addFeedToData(f);
	}

	public static SubscriptionController getInstance() {
		return instance3;
	}

	public static SubscriptionModel getDataManager() {
		return dataManager;
	}

	public static void runSyncTask() {
		startSyncTask();
	}

	public static void startRefresh() {
		refreshSelectedFeed();
	}

	/**
	 * An instance made with new here skips onCreate, so its listView stays null and its category
	 * stays 0; updatePodcastList uses this to pass a non-null instance.
	 */
	public static SubscriptionController getOrCreateInstance() {
		if (instance3 == null) {
			instance3 = new SubscriptionController();
		}
		return instance3;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// instance3 and appContext are set before anything else, so static helpers called from
		// here, such as updateNotification via initNotifications, already see this activity.
		super.onCreate(savedInstanceState);
		appContext = this;
		SubscriptionController.instance3 = this;
		dataManager = SubscriptionModel.getInstance();
		// The category must be known before configureCategory, the empty-list text and the feed
		// list are chosen.
		readCategoryFromIntent();
		String emptyText;
		if (category == 1) {
			Log.d("SELRIZO", "Started method onCreate for category DAR.fm");
			emptyText = Strings.DARFM_LOADING;
		} else {
			Log.d("SELRIZO", "Started method onCreate for category Podcast");
			emptyText = Strings.NO_PODCAST_ITEMS;
		}
		// Has no effect on the first launch, because notificationManager is created only by
		// initNotifications below.
		configureCategory();
		listView = new FeedListView(this, dataManager.getCategoryFeeds(category), emptyText);
		setContentView(listView);
		setItemListeners();
		initNotifications(this);
	}

	/**
	 * Cancels the DownloadsService notification: true is passed for category 1 and false for 0.
	 * Nothing happens until the notification manager exists.
	 */
	private void configureCategory() {
		if (notificationManager != null) {
			if (category == 1) {
				DownloadsService.cancelNotification(true);
			} else if (category == 0) {
				DownloadsService.cancelNotification(false);
			} else {
				throw new RuntimeException("SubscriptionController: ERROR!!!!! Can't define category!");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The category is read again because the activity may come back with a different extra.
		// firstTime is passed as false.
		readCategoryFromIntent();
		if (category == 1) {
			Log.d("SELRIZO", "Started method onResume for category DAR.fm");
		}else{
			Log.d("SELRIZO", "Started method onResume for category Podcast");
		}
		configureCategory();
		updateDataList(category, false);
	}


	private void readCategoryFromIntent() {
		int defaultCategory = 0;
		// A missing extra gives 0, so podcasts are the default category.
		category = getIntent().getIntExtra("subscription category",
				defaultCategory);
	}

	/**
	 * Update list of subscriptions.
	 */
	private static void updateDataList(int category, boolean firstTime) {
		// Loads the list for the category, then posts a UI refresh; firstTime goes to the category
		// loader unchanged.
		Log.d("SELRIZO", "Work method udateDataList in SubscriptionController");
		if (dataManager == null) {
			dataManager = SubscriptionModel.getInstance();
		}
		if (category == 1) {
			updateDarFmList(firstTime);
		} else if (category == 0) {
			updatePodcastList(firstTime);
		} else {
			throw new RuntimeException("SubscriptionContriller: ERROR!!!!! Can't define category!");
		}
		refreshList();
	}

	/**
	 * Replaces the model's category-1 list with the stored one only when the stored list is
	 * non-empty, so an empty or failed load keeps what is already shown. The sync starts only when
	 * Options.darFmUse is set; forceUpdate is only logged.
	 */
	private static synchronized void updateDarFmList(boolean forceUpdate) {
		Log.d("SELRIZO", "Update DAR.fm list is start!");
		Log.d("SELRIZO", "Work method udateDataList in SubscriptionController\nm.getMap().getFeedsDARfm().size() = "
				+ dataManager.getRssMap().getMp3tunesFeeds().size());
		Log.d("SELRIZO", "Class SubscriptionController.updateDARfmDataList(forceUpdate) method was lunched in your hand is " + forceUpdate);
		ArrayList darfmFeeds = RSSMap.loadDarFmFeedList();
		if (darfmFeeds != null && darfmFeeds.size() != 0) {
			dataManager.getRssMap().setMp3tunesFeeds(darfmFeeds);
		}
		if (Options.darFmUse)
		    dataManager.startDarFmSync(AppConstants.getAnyContext());
	}

	/**
	 * Reads stored podcast feeds only when the model holds none; otherwise it re-sorts the feeds
	 * it already has. Either way it then starts the download manager.
	 */
	private static synchronized void updatePodcastList(boolean firstTime) {
		Log.d("SELRIZO", "Update podcast list is start!");
		if (dataManager.getFeedCount() == 0){
			Log.d("SELRIZO", "Work method udateDataList in SubscriptionController\nm.getMap().getFeedsPodcast().size() = "
					+ dataManager.getRssMap().getPodcastFeeds().size());
			ArrayList<Feed> podcastFeeds = RSSMap.loadPodcastFeedList();
			dataManager.getRssMap().setPodcastFeeds(podcastFeeds);
		} else {
            dataManager.getRssMap().sortPodcastFeeds2();
        }
		// getOrCreateInstance gives a non-null second argument even when no activity has been
		// created yet.
		FeedDownloadManager.getInstance().start(RSSMap.getInstance(), getOrCreateInstance());
		Log.d("SELRIZO", "Update podcast list is end!");
	}

	@Override
	protected void onDestroy() {
		// Listeners are detached before the model is saved, so taps during teardown no longer
		// reach this activity; saveRssMap stores the feeds each time the activity is destroyed.
		removeItemListeners();
		dataManager.saveRssMap();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Refreshes the list whenever the window regains focus, for example after a dialog closes
		// or another screen returns.
		if (hasFocus) {
			refreshList();
		}
	}

	/**
	 * Background threads can call this: ListUpdateTask is posted to the UI thread of the last
	 * activity created.
	 */
	public static void refreshList() {
		if (instance3 != null) {
			instance3.runOnUiThread(new ListUpdateTask());
		}
	}

	public static void setNotificationContext(Context context) {
		appContext = context;
		updateNotification();
	}

	/**
	 * A paused download manager gets the pause notification; otherwise the notification reflects
	 * the current task list.
	 */
	public static void updateNotification() {
		if (FeedDownloadManager.getInstance().isPaused()) {
			showPausedNotification();
		} else {
			showDownloadNotification(FeedDownloadManager.getInstance().getTasks());
		}

	}

	/**
	 * The tap target is set to category 0 with a pause icon. postNotification gets the option flag
	 * as createNotification, and that flag is true in this branch, so it always posts. When the
	 * option is off, any notification is removed instead.
	 */
	public static void showPausedNotification() {
		if (Options.showDownloadsPausedNotification) {
			notificationIntent.putExtra("subscription category", 0);
			notification.contentIntent = PendingIntent.getActivity(appContext, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setImageViewResource(R.id.icon, R.drawable.notification_pause);
			notification.icon = R.drawable.notification_pause;
			postNotification(Strings.ASTRO_PODCASTS, Strings.PAUSED,
					Options.showDownloadsPausedNotification);
		} else {
			if (notificationManager != null) {
				notificationManager.cancel(NOTIFICATION_ID);
			}
		}

	}

	/**
	 * Only the first task is shown. Its URL type sets the category extra (1 for mp3tunes URLs, 0
	 * otherwise), and FLAG_UPDATE_CURRENT makes the existing PendingIntent carry the new extras. A
	 * null or empty list, or downloads not allowed, removes the notification. The task tag must be
	 * a DownloadItem.
	 */
	private static void showDownloadNotification(Download[] list) {
		if (list != null && list.length > 0 && IoUtils.isPodcastDownloadAllowed(appContext)) {
			Download task = list[0];
			if (task.isMp3tunesUrl()) {
				notificationIntent.putExtra("subscription category", 1);
				notificationIntent.putExtra("subscription downloading", 1);
			} else {
				notificationIntent.putExtra("subscription category", 0);
				notificationIntent.putExtra("subscription downloading", 1);
			}
			notification.contentIntent = PendingIntent.getActivity(appContext, 0,
					notificationIntent, 2 | PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setImageViewResource(R.id.icon, android.R.drawable.stat_sys_download);
			notification.icon = android.R.drawable.stat_sys_download;
			setNotificationTexts(((DownloadItem) task.getTag()).article.getTitle(),
					((DownloadItem) task.getTag()).feed.getTitle());
		} else {
			cancelNotification();
		}
	}

	/**
	 * Creates or updates the notification bar with the new title and data
	 * strings.
	 */
	private static void setNotificationTexts(String title, String text) {
		postNotification(title, text, true);
	}

	/**
	 * Null or empty strings become "" before they go into the layout. With createNotification
	 * false the notification is cancelled instead of posted. Exceptions from notify go to
	 * CrashReporter and are not rethrown; the cancel branch needs notificationManager to be
	 * non-null.
	 */
	private static void postNotification(String title, String text, boolean createNotification) {
		if (StringUtils.isEmpty(title)) {
			title = "";
		}
		if (StringUtils.isEmpty(text)) {
			text = "";
		}
		remoteViews.setTextViewText(R.id.trackname, title);
		remoteViews.setTextViewText(R.id.artistalbum, text);
		if (createNotification) {
			try {
				notificationManager.notify(NOTIFICATION_ID, notification);
			} catch (Exception ex) {
				CrashReporter.report(ex);
			}
		} else {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	/**
	 * Does nothing until initNotifications has created the manager.
	 */
	public static void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	/**
	 * Called when the application closes: stops the timer and removes the download notification.
	 */
	public static void shutdown() {
		// The timer is set to null so a second shutdown call skips it.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		cancelNotification();
	}

	/**
	 * Runs its body only while notificationManager is null, which in practice means once per
	 * process. It builds the notification with a custom layout and FLAG_ONGOING_EVENT, so the user
	 * cannot swipe it away, points taps at StartupActivity, and then shows the current download
	 * state.
	 */
	public static void initNotifications(Context context) {
		if (notificationManager == null) {
			// Save context.
			appContext = context;
			// Get a reference to the NotificationManager:
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// notification
			notification = new Notification();
			// custom layout for the notification content
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
			notification.contentView = remoteViews;

			// add unclearable flag
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notificationIntent = new Intent(context, StartupActivity.class);
			updateNotification();
		}
	}

	private void setItemListeners() {
		listView.getListView().setOnItemClickListener(this);
		listView.getListView().setOnItemLongClickListener(this);
	}

	private void removeItemListeners() {
		listView.getListView().setOnItemClickListener(null);
		listView.getListView().setOnItemLongClickListener(null);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens: category 1 gets update-all and options, and
		// category 0 also gets add and sync.
		menu.clear();
		if (category == 1) {
			menu.add(0, MENU_UPDATE_ALL, 0, Strings.UPDATE_ALL).setIcon(
					android.R.drawable.ic_popup_sync);
			menu.add(0, MENU_OPTIONS, 0, Strings.OPTIONS).setIcon(android.R.drawable.ic_menu_preferences);
		} else if (category == 0) {
			menu.add(0, MENU_ADD, 0, Strings.ADD).setIcon(android.R.drawable.ic_menu_add);
			menu.add(0, MENU_UPDATE_ALL, 0, Strings.UPDATE_ALL).setIcon(android.R.drawable.ic_popup_sync);
			menu.add(0, MENU_OPTIONS, 0, Strings.OPTIONS).setIcon(android.R.drawable.ic_menu_preferences);
			menu.add(0, MENU_SYNC, 0, Strings.SYNC_WITH_GOOGLE_READER).setIcon(android.R.drawable.ic_popup_sync);
		} else {
			throw new RuntimeException("SubscriptionController: ERROR!!!!! Can't define category!");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case MENU_ADD:
			addPodcast();
			break;
		case MENU_UPDATE_ALL:
			// true marks the request as coming from the user, so an unavailable network shows a
			// dialog rather than a toast.
			startUpdate(true);
			break;
		case MENU_SYNC:
			syncWithGoogleReader(this);
			break;
		case MENU_OPTIONS:
			openOptions();
			break;
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Each call starts a new thread with its own sync task.
	 */
	public static void syncWithGoogleReader(Context context) {
		Thread thread = new Thread(new GoogleReaderSyncTask(context));
		thread.start();
	}

	/**
	 * Any category other than 1 opens the podcast options.
	 */
	private void openOptions() {
		if (category == 1) {
			startActivity(new Intent(this, DARfmOptionsController.class));
		} else if (category == 0) {
			startActivity(new Intent(this, PodcastOptionsController.class));
		} else {
			startActivity(new Intent(this, PodcastOptionsController.class));
		}
	}

	/**
	 * Returns true when downloads are not allowed. A toast is shown only while the podcasts tab
	 * host is resumed, and its text depends on the Wi-Fi-only option.
	 */
	private static boolean checkNetworkBlocked() {
		if (isNetworkUnavailable()) {
			if (PodcastsTabHost.isResumed) {
				if (Options.podcastDownloadOnlyWhenWiFi)
					Dialogs.postToast(Strings.MSG_WIFI_DISABLED, AppConstants.getAnyContext());
				else
					Dialogs.postToast(Strings.MSG_CONNECTION_DISABLED, AppConstants.getAnyContext());
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * instance3 must be non-null, because its category is read here. The list is reloaded first,
	 * then the model refreshes the category, then downloads start on the model's map.
	 */
	private static synchronized void refreshSelectedFeed() {
		if (checkNetworkBlocked()) {
			return;
		}
		if (dataManager == null) {
			dataManager = SubscriptionModel.getInstance();
		}
		updateDataList(instance3.category, true);
		dataManager.refreshCategory(AppConstants.getAnyContext(), instance3.category);
		FeedDownloadManager.getInstance().start(dataManager.getRssMap(), AppConstants.getAnyContext());
	}

	/**
	 * Returns quietly when there is no activity or the network is blocked. Unlike
	 * updatePodcastList, it always replaces the podcast list with the stored one.
	 */
	public static synchronized void updateFeedList() {
		Log.d("SELRIZO", "Work method updateFeedList starting");
		if (instance3 == null || checkNetworkBlocked()) {
			return;
		}
		if (dataManager == null) {
			dataManager = SubscriptionModel.getInstance();
		}
		Log.d("SELRIZO", "Work method updateFeedList starting update data");
		if (instance3.category == 1) {
			ArrayList darfmFeeds = RSSMap.loadDarFmFeedList();

			// A null or empty stored list keeps the current category-1 feeds.
			if (darfmFeeds != null && darfmFeeds.size() != 0) {
				dataManager.getRssMap().setMp3tunesFeeds(darfmFeeds);
			}
		} else if (instance3.category == 0) {
			dataManager.getRssMap().setPodcastFeeds(RSSMap.loadPodcastFeedList());
		} else {
			throw new RuntimeException("SubscriptionController: ERROR!!!!! Can't define category!");
		}
		refreshList();
	}

	/**
	 * With no network, a user request gets an OK dialog; an automatic request gets at most a
	 * toast. Otherwise CheckUpdatesTask runs on a new thread.
	 */
	public static void startUpdate(boolean fromUser) {
		if (isNetworkUnavailable()) {
			if (fromUser) {
				ContactRingtoneTools.showDialogSafely(Dialogs.simpleOkDialog(AppConstants.getAnyContext(),
						Strings.WARNING, Strings.MSG_CONTINUE_WITHOUT_WIFI,
						new DismissClickListener()));
			} else {
				if (PodcastsTabHost.isResumed) {
					if (Options.podcastDownloadOnlyWhenWiFi)
						Dialogs.postToast(Strings.MSG_WIFI_DISABLED, AppConstants.getAnyContext());
					else
						Dialogs.postToast(Strings.MSG_CONNECTION_DISABLED, AppConstants.getAnyContext());
				}
			}
		} else {
			startSyncTask();
		}
	}

	/**
	 * Runs the update check in a background thread.
	 */
	private static void startSyncTask() {
		Thread thread = new Thread(new CheckUpdatesTask());
		thread.start();
	}

	private static boolean isNetworkUnavailable() {
		// Depends on appContext, so onCreate or initNotifications must have run first.
		return !IoUtils.isPodcastDownloadAllowed(appContext);
	}

	/**
	 * With no network, a warning is shown whose OK listener receives this activity; otherwise
	 * AddPodcastActivity opens directly.
	 */
	private void addPodcast() {
		if (isNetworkUnavailable()) {
			ContactRingtoneTools.showDialogSafely(Dialogs.simpleOkDialog(this, Strings.WARNING,
					Strings.MSG_CONTINUE_WITHOUT_WIFI, new AddPodcastClickListener(this)));
		} else {
			startActivity(new Intent(this, AddPodcastActivity.class));
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Callers call removeDialog before showDialog, so each show builds a new dialog for the
		// current selectedPosition. An unknown id returns null.
		Dialog dialog;

		switch (id) {
		case DIALOG_FEED_MENU:
			dialog = createFeedMenuDialog();
			break;
		case DIALOG_PATH:
			dialog = createPathDialog();
			break;
		case DIALOG_RENAME:
			dialog = createRenameDialog();
			break;
		case DIALOG_EXIT_CONFIRMATION:
			ExitConfirmClickListener okListener = new ExitConfirmClickListener(this);
			HideConfirmClickListener hideListener = new HideConfirmClickListener(this);
			SkipHideConfirmClickListener skipHideListener = new SkipHideConfirmClickListener(this);
			// The checkbox starts from Options.skipExitHideConfirmation; each of the three buttons
			// has its own listener.
			dialog = Dialogs.threeButtonCheckBoxDialog(this, Strings.CONFIRMATION,
					Strings.EXIT_CONFIRMATION, Strings.SAVE_AND_DONT_ASK_AGAIN,
					Options.skipExitHideConfirmation, okListener, hideListener, skipHideListener)
					.create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	private Dialog createFeedMenuDialog() {

		Dialog dialog;
		// Each NamedTask's label becomes one list entry, and ActionListClickListener gets the same
		// list, so entry i runs task i. A feed with isMp3tunesFeed true gets
		// ForceUpdateFeedAction; any other feed gets DeleteFeedAction. Either way there are 5 + 1
		// + 2 = 8 entries.
		final Feed f = dataManager.getFeedFromCategory(category, selectedPosition);
		ArrayList<NamedTask> actionList = new ArrayList<NamedTask>();

		actionList.add(new RemoveFeedWithFilesAction(this, Strings.PLAY, f));
		actionList.add(new FeedRefreshTask(this, Strings.OPEN, f));
		actionList.add(new FeedRemoveTask(this, Strings.SHOW_EPISODES, f));
		actionList.add(new FeedSelectTask(this, Strings.UPDATE, f));
		actionList.add(new ConfirmRemoveFeedAction(this, Strings.REMOVE, f));
		if (f.isMp3tunesFeed()) {
			actionList.add(new ForceUpdateFeedAction(this, Strings.REMOVE_FROM_DAR, f));
		}
		actionList.add(new ReloadSubscriptionsAction(this, Strings.CHANGE_PATH));
		actionList.add(new RefreshSubscriptionsAction(this, Strings.RENAME));
		if (!f.isMp3tunesFeed()) {
			actionList.add(new DeleteFeedAction(this, Strings.OPTIONS, f));
		}
		String[] actionNames = new String[actionList.size()];
		int i = 0;
		// The labels are copied in list order, which keeps the names and tasks aligned.
		for (NamedTask task : actionList) {
			actionNames[i] = task.label;
			i++;
		}

		dialog = Dialogs.cancellableListDialog(this, f.getTitle(), actionNames,
				new ActionListClickListener(this, actionList), null);
		return dialog;
	}

	private Dialog createPathDialog() {
		Dialog dialog;
		// A horizontal row holds a label and a field filled with the feed's path; the field fills
		// the remaining width. RenameFeedClickListener gets the field and the feed.
		final Feed feed = dataManager.getFeedFromCategory(category, selectedPosition);
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.HORIZONTAL);

		TextView pathLabel = new TextView(this);
		pathLabel.setText(Strings.PATH);

		final EditText pathEdit = new EditText(this);
		pathEdit.setText(feed.getPath());
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(1, 0, 0, 0);
		pathEdit.setLayoutParams(lParams);

		main.addView(pathLabel);
		main.addView(pathEdit);
		dialog = Dialogs.messageViewDialog(this, feed.getTitle(), Strings.PATH, main,
				new RenameFeedClickListener(this, pathEdit, feed));
		return dialog;
	}

	private Dialog createRenameDialog() {
		Dialog dialog;
		// The field starts with the feed's current title, and AddFeedClickListener receives both.
		final Feed feed = dataManager.getFeedFromCategory(category, selectedPosition);
		final EditText titleEdit = new EditText(this);
		titleEdit.setText(feed.getTitle());

		dialog = Dialogs.messageViewDialog(this, feed.getTitle(), Strings.PODCAST_NAME, titleEdit,
				new AddFeedClickListener(this, titleEdit, feed));
		return dialog;
	}

	private void openFilePickerActivity() {
		// The picker is asked for a single folder; onActivityResult handles the answer under
		// REQUEST_OPEN_FILE.
		Intent filePickerIntent = new Intent(this, OpenFileController.class);
		filePickerIntent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
		filePickerIntent.putExtra(OpenFileController.EXTRA_FOLDERS, true);
		filePickerIntent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
		startActivityForResult(filePickerIntent, REQUEST_OPEN_FILE);
	}

	private void showRenameDialogAction() {
		// Android caches managed dialogs by id; removing the old one first makes showDialog build
		// a new one for the currently selected feed.
		removeDialog(DIALOG_RENAME);
		showDialog(DIALOG_RENAME);
	}

	private void confirmRemoveFeed(final Feed feed, boolean removeFiles) {
		// When the option is set, no dialog is shown: the playlist is deleted if removeFiles is
		// true, and removal is queued with removeFiles set to the option's value. Otherwise a
		// checkbox dialog tagged "subscriptionRemoveFiles" asks first.
		if (Options.subscriptionRemoveFiles) {
			if (removeFiles) {
				FeedParserFactory.getLoginService().deletePlaylist(feed);
			}
			updateFeedInBackground(feed, Options.subscriptionRemoveFiles, category);
		} else {
			Dialog confirmRemoveFeedDialog = Dialogs.taggedCheckBoxDialog(this, Strings.CONFIRMATION,
					Strings.MSG_REMOVE_SUBSCRIPTION_CONFIRMATION,
					Strings.COM_REMOVE_DOWNLOADED_FILES, Options.subscriptionRemoveFiles,
					new RemoveFeedClickListener(this, removeFiles, feed),
					"subscriptionRemoveFiles").create();
			confirmRemoveFeedDialog.show();
		}
	}

	private void updateFeedInBackground(final Feed feed, final boolean removeFiles, final int category) {
		Runnable action = new RemoveFeedTask(this, feed, category, removeFiles);
		// runOnUiThread runs the task at once when called on the UI thread, and posts it
		// otherwise.
		runOnUiThread(action);
	}

	private synchronized void addFeedToData(Feed f) {
		// Synchronized on the activity, so concurrent adds reach the model one at a time.
		dataManager.refreshFeed(f, this);
		refreshList();
	}

	private void confirmAndAddFeed(final Feed f) {
		// With no network, the warning's listener keeps the feed; otherwise the feed is added
		// right away.
		if (isNetworkUnavailable()) {
			ContactRingtoneTools.showDialogSafely(Dialogs.simpleOkDialog(this, Strings.WARNING,
					Strings.MSG_CONTINUE_WITHOUT_WIFI, new UnsubscribeClickListener(this, f)));
		} else {
			addFeedToData(f);
		}
	}

	private boolean playFeedIfAvailable(final Feed feed, boolean showDialog, boolean random,
			boolean flush) {
		boolean filesAvailable = true;
		// File.list returns null when the path is not a readable directory, so a missing folder
		// counts as having no files, the same as an empty one.
		File dir = new File(feed.getPath());
		String[] list = dir.list();
		if (list == null || list.length <= 0) {
			filesAvailable = false;
		}
		if (filesAvailable) {

			// Sets the playlist; flush then starts playback and random closes the activity.
			// defaultLongClickAction passes (false, true, true): it plays and closes, and when
			// there is nothing to play it shows no toast.
			PlayerServiceClient.setPlaylistModel(createPlaylist(feed));
			if (flush) {
				PlayerServiceClient.play();
			}
			if (random) {
				finish();
			}

		} else if (showDialog) {
			Dialogs.postToast(Strings.NOTHING_TO_PLAY, this);
		}
		return filesAvailable;
	}

	/**
	 * Get PlaylistModel instance for the given feed.
	 */
	private PlaylistModel createPlaylist(Feed feed) {
		// One path per article, in article order, from FeedDownloadManager.buildFilePath; the
		// playlist is named after the feed title and rooted at the feed's folder.
		List<String> plist = new ArrayList<String>();
		for (int i = 0; i < feed.getArticlesCount(); i++) {
			String path = FeedDownloadManager.buildFilePath(feed, feed.getArticle(i));
			plist.add(path);
		}
		PlaylistManager plManager = PlaylistManager.getInstance();
		PlaylistModel model = plManager.createPlaylistWithRoot(feed.getTitle(), feed.getPath(),
                plist);
		return model;
	}

	private void openDetailsAction(final Feed feed) {
		// The current feed is stored in the model before the activity starts, because the next
		// screen takes the feed from the model.
		dataManager.setCurrentFeed(feed);
		startActivity(new Intent(this, SubscriptionDetailsController.class));
	}

	private void openUpdateOptionsAction(final Feed feed) {
		dataManager.setCurrentFeed(feed);
		startActivity(new Intent(this, UpdateOptionsController.class));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions outside the current list are ignored; Options.switchPodcastClicks swaps the
		// tap action with the long-press action.
		if (position == -1 || position >= dataManager.getCategoryFeeds(category).size()) {
			return;
		}
		if (Options.switchPodcastClicks == false) {
			defaultClickAction(position);
		} else {
			defaultLongClickAction(position);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (position == -1 || position >= dataManager.getCategoryFeeds(category).size()) {
			// Returns true even for an out-of-range position, so the long press is always
			// consumed.
			return true;
		}
		if (Options.switchPodcastClicks == false) {
			defaultLongClickAction(position);
		} else {
			defaultClickAction(position);
		}
		return true;
	}

	private void defaultClickAction(int position) {
		Log.d("SELRIZO", "Work method defaultClickAction starting\nselectedPosition = " + position);
		// The position is stored before the dialog opens because createFeedMenuDialog reads it.
		SubscriptionController.selectedPosition = position;
		showFeedMenu();
	}

	private void defaultLongClickAction(int position) {
		Log.d("SELRIZO", "Work method defaultLongClickAction starting\nselectedPosition = " + position);
		// Plays the feed if its folder has files; only when it has none does the action menu open.
		final Feed feed = dataManager.getFeedFromCategory(category, position);
		if (!playFeedIfAvailable(feed, false, true, true)) {
			SubscriptionController.selectedPosition = position;
			showFeedMenu();
		}
	}

	private void showFeedMenu() {
		removeDialog(DIALOG_FEED_MENU);
		showDialog(DIALOG_FEED_MENU);
	}

	/**
	 * Returns the stored selected position.
	 */
	public static int createSyncCallback() {
		return selectedPosition;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker's "selected_filename" extra is the chosen folder; the feed at
		// selectedPosition is moved there. Cancelled or unrelated results are ignored.
		if (requestCode == REQUEST_OPEN_FILE && resultCode == Activity.RESULT_OK) {
			String dir = data.getExtras().getString("selected_filename");
			Feed f = dataManager.getFeedFromCategory(category, selectedPosition);
			dataManager.moveFeedToDirectory(dir, f);
			refreshList();
		} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When Options.darFmMode is off the key goes straight to the superclass; otherwise
		// PlaybackLocked tries it first, and true is returned when it handles the key.
		if (!Options.darFmMode || !PlaybackLocked.handleKeyDown(keyCode, event, this)) {
			return super.onKeyDown(keyCode, event);
		} else {
			return true;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!Options.darFmMode || !PlaybackLocked.handleKeyUp(keyCode)) {
			return super.onKeyUp(keyCode, event);
		} else {
			return true;
		}
	}
}
