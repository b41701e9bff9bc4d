/*
 * Hosts the main player screen and its startup sequence. The first creation in a process prepares
 * storage folders, presets and menu order, starts the tag scanner and the player service
 * connection, and builds a view controller. A later creation reuses the static controller and
 * re-attaches its existing view. Menu choices, key presses, activity results and new intents are
 * turned into player-service calls, other screens, dialogs or background threads, and most file
 * and playlist work shows progress before starting its thread. Static fields (instance,
 * controller, receivers, mode flags) are shared with helper tasks and other screens. The static
 * build methods fill MenuOrderManager's lists, which the options menu and the speed dialog then
 * read.
 */
package com.selrizo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selrizo.actions.ActionContainer$ActionSaveBookmark;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.bookmark.BookmarksTabHost;
import com.selrizo.components.options.Options;
import com.selrizo.gui.about.AboutActivity;
import com.selrizo.gui.about.QuickHelpActivity;
import com.selrizo.gui.assigncontact.ContactsActivity;
import com.selrizo.gui.assigncontact.ContactsTabActivity;
import com.selrizo.gui.backup.BackupController;
import com.selrizo.gui.coverart.GalleryController;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;
import com.selrizo.gui.customizablebuttons.ImagesForCustomButton;
import com.selrizo.gui.eq.EqController;
import com.selrizo.gui.feedback.FeedbackController;
import com.selrizo.gui.musicbrowser.MusicTabActivity;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.openfile.OpenSupportedFileController;
import com.selrizo.gui.options.OptionsController;
import com.selrizo.gui.options.general.GeneralController;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;
import com.selrizo.gui.options.playlists.SortPlaylistController;
import com.selrizo.gui.playlists.PlaylistsManagerTabActivity;
import com.selrizo.gui.radio.SelectRadioActivity;
import com.selrizo.gui.rss.PodcastsTabHost;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.gui.rss.SubscriptionService;
import com.selrizo.gui.rss.darfm.DarLoginScreen;
import com.selrizo.gui.skin.SkinSelectorController;
import com.selrizo.gui.video.VideoActivity;
import com.selrizo.gui.volume.SoundSettingsActivity;
import com.selrizo.hotkeys.KeysIntentReceiver;
import com.selrizo.hotkeys.shake.BroadShakeCommander;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.rss.RSSMap;
import com.selrizo.tagger.TagScannerService;
import com.selrizo.util.VoiceRecognitionActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.HotkeyType;
import unnamed.MenuOrderManager;
import unnamed.OptionItem;
import unnamed.FeedDownloadManager;
import unnamed.SkinDescriptor;
import unnamed.SkinException;
import unnamed.ProgressUtils;
import unnamed.PlaybackLocked;
import unnamed.PlayerServiceClient;
import unnamed.ProgressListener;
import unnamed.Track;
import unnamed.ContactRingtoneTools;
import unnamed.CommonHandler;
import unnamed.DebugTimer;
import unnamed.UiHelper;
import unnamed.LicenseCheck;
import unnamed.BlockingFlag;
import unnamed.StringUtils;
import unnamed.DeviceInfo;
import unnamed.LicenseStore;
import unnamed.AppConstants;
import unnamed.ContextRegistry;
import unnamed.CrashReporter;
import unnamed.StartupRunnable;
import unnamed.PlaylistImportTask;
import unnamed.BookmarkImportTask;
import unnamed.LegacyFileImportTask;
import unnamed.FileImportTask;
import unnamed.ExitConfirmListener;
import unnamed.ExitSaveListener;
import unnamed.ExitHideListener;
import unnamed.ExitCancelListener;
import unnamed.ViewSelectListener;
import unnamed.HistoryDialogListener;
import unnamed.RefreshUiTask;
import unnamed.SleepTimerListener;
import unnamed.SpeedSetItem600;
import unnamed.SpeedSetItem500;
import unnamed.SpeedSetItem400;
import unnamed.SpeedSetItem300;
import unnamed.SpeedSetItem250;
import unnamed.SpeedSetItem200;
import unnamed.SpeedSetItem175;
import unnamed.SpeedSetItem150;
import unnamed.SpeedSetItem135;
import unnamed.BackgroundWorkTask;
import unnamed.SpeedSetItemNormal;
import unnamed.SpeedSetItemFaster;
import unnamed.SpeedSetItemSlower;
import unnamed.SpeedSetItemOptions;
import unnamed.SpeedMenuListener;
import unnamed.LibraryScanTask;
import unnamed.TagRescanTask;
import unnamed.QuitTask;
import unnamed.ActivityUiTask;
import unnamed.PlaybackRefreshTask;
import unnamed.MenuItemViewFactory;
import unnamed.DialogRunner;
import unnamed.OpenFileTask;
import unnamed.RetryRunnable;
import unnamed.ActionMessageHandler;
import unnamed.PlayerRefreshTask;
import unnamed.LibraryRefreshTask;
import unnamed.AudioSourceDialog;
import unnamed.ActivityTouchListener;
import unnamed.ActionButtonsDialog;
import unnamed.ModeChangeToastTask;
import unnamed.ConnectionPromptTask;
import unnamed.PlaybackModeTask;
import unnamed.TaggerBroadcastReceiver;
import unnamed.CallbackBroadcastReceiver;
import unnamed.ExperimentalModeListener;
import unnamed.DialogReshowTask;
import unnamed.ReinitViewsTask;
import unnamed.PlaylistLoadTask;
import unnamed.PlaylistIntentTask;
import unnamed.SwipeGestureListener;
import unnamed.Dialogs;
import unnamed.MediaFileFilter;
import unnamed.LanguageManager;
import unnamed.AppInit;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;
import unnamed.LanguageResourceBase;
import unnamed.NamedTask;
import unnamed.EqPresets;
import unnamed.GotoTimeDialog;
import unnamed.CheckableItem;
import unnamed.PlayerPrefs;
import unnamed.CoverView;
import unnamed.MainController;
import unnamed.MusicViewController;
import unnamed.DefaultController;
import unnamed.PlayerLayout;
import unnamed.VegaController;

public class MainActivity extends SelriZoActivity implements View.OnClickListener {

	private final Handler mainHandler = new Handler();

	// main menu item ids
	public static final int OPTIONS_ID = 0;
	/**
	 * Each id here is handled in onOptionsItemSelected and registered in buildMainMenu, so a new
	 * main menu entry needs a value that is not already used in both places.
	 */
	public static final int BOOKMARKS_ID = 1;
	public static final int SAVE_BOOKMARK_ID = 2;
	public static final int PODCASTS_ID = 3;
	public static final int PLAYLISTS_ID = 4;
	public static final int HELP_ID = 5;
	public static final int ADD_ID = 6;
	public static final int OPEN_FAVOURITES_ID = 7;
	public static final int ABOUT_ID = 8;
	public static final int QUIT_ID = 9;
	public static final int UNINSTALL_ID = 10;
	public static final int SLEEP_TIMER_ID = 11;
	public static final int HISTORY_ID = 12;
	public static final int MUSIC_BROWSER_ID = 13;
	public static final int PLAYBACK_SPEED_ID = 14;
	public static final int BUY_UNLOCKER_ID = 15;
	public static final int BUY_ALTERNATE_ID = 16;
	public static final int SELECT_VIEW_ID = 17;
	public static final int EQUALIZER_ID = 18;
	public static final int RESCAN_ID = 19;
	public static final int DARFM_ID = 20;
	public static final int REWIND_1MIN_ID = 21;
	public static final int FORWARD_1MIN_ID = 22;
	public static final int REWIND_2MIN_ID = 23;
	public static final int FORWARD_2MIN_ID = 24;
	public static final int REWIND_3MIN_ID = 25;
	public static final int FORWARD_3MIN_ID = 26;
	public static final int REWIND_15SEC_ID = 27;
	public static final int FORWARD_15SEC_ID = 28;
	public static final int GOTO_ID = 29;
	public static final int RADIO_ID = 30;
	public static final int BEGIN_TRACK_LIST_ID = 31;
	public static final int STOP_ID = 32;
	public static final int FEEDBACK_ID = 33;
	public static final int BACKUP_ID = 34;
	public static final int EDIT_SKIN_BUTTONS_ID = 35;
	public static final int GALLERY_ID = 36;
	public static final int EDIT_VOLUME_ID = 37;

	// playlist context menu item ids
	public static final int RATING_ID = 38;
	/**
	 * buildSelectionMenu also reuses SAVE_BOOKMARK_ID and GALLERY_ID from the main set alongside
	 * these context ids.
	 */
	public static final int SEARCH_ID = 39;
	public static final int ADD_TO_QUEUE_ID = 40;
	public static final int SORT_ID = 41;
	public static final int RESCAN_TRACK_TAGS_ID = 42;
	public static final int ADD_TO_PLAYLIST_ID = 43;
	public static final int DELETE_FROM_PLAYLIST_ID = 44;
	public static final int SET_RINGTONE_ID = 45;
	public static final int DELETE_FROM_SDCARD_ID = 46;
	public static final int EXCLUDE_FOLDER_ID = 47;
	public static final int ACTIVATE_BUTTONS_ID = 48;

	// playback speed menu item ids
	public static final int SPEED_NORMAL_ID = 49;
	/**
	 * The speed dialog in onCreateDialog matches speed items by their description strings, not by
	 * these ids, so renaming a description breaks the match even when the id stays the same.
	 */
	public static final int SPEED_FASTER_ID = 50;
	public static final int SPEED_SLOWER_ID = 51;
	public static final int SPEED_135_ID = 52;
	public static final int SPEED_150_ID = 53;
	public static final int SPEED_175_ID = 54;
	public static final int SPEED_200_ID = 55;
	public static final int SPEED_250_ID = 56;
	public static final int SPEED_300_ID = 57;
	public static final int SPEED_400_ID = 58;
	public static final int SPEED_500_ID = 59;
	public static final int SPEED_600_ID = 60;
	public static final int SPEED_OPTIONS_ID = 61;

	/**
	 * These request codes share one space with the private ones below (0, 1, 2, 7, 8), and
	 * onActivityResult switches on all of them, so a new code must not repeat any of these values.
	 */
	public static final int REQUEST_TRACK_UPDATE = 4;
	public static final int REQUEST_CUSTOM_VIEW = 5;
	public static final int REQUEST_ASSIGN_CONTACT = 6;

	/**
	 * Ids built by onCreateDialog; DIALOG_MENU has no case there, so it falls to the superclass
	 * default.
	 */
	public static final int DIALOG_MENU = 1;
	public static final int DIALOG_EXIT = 2;
	public static final int DIALOG_EXIT_HIDE = 3;
	public static final int DIALOG_HISTORY = 4;
	public static final int DIALOG_SLEEP_TIMER = 5;
	public static final int DIALOG_PLAYBACK_SPEED = 6;
	public static final int DIALOG_SELECT_VIEW = 7;

	private static final int REQUEST_OPEN_FILE = 0;
	private static final int REQUEST_PLAYLISTS = 1;
	private static final int REQUEST_OPEN_FOLDER = 2;
	private static final int REQUEST_BUTTON_IMAGE = 7;
	private static final int REQUEST_ADD_TO_PLAYLIST = 8;

	private static final int STATE_ONE = 1;
	private static final int STATE_TWO = 2;
	private static final int STATE_THREE = 3;
	private static final int STATE_ZERO = 0;

	private static final int SORT_NAME = 0;
	private static final int SORT_DATE = 1;
	private static final int SORT_SIZE = 2;
	private static final int SORT_DURATION = 3;

	private static final int VIEW_MODE_0 = 0;
	private static final int VIEW_MODE_1 = 1;
	private static final int VIEW_MODE_2 = 2;
	private static final int VIEW_MODE_3 = 3;
	private static final int VIEW_MODE_4 = 4;
	private static final int VIEW_MODE_5 = 5;

	private static final int NAV_TAB_0 = 0;
	private static final int NAV_TAB_1 = 1;
	private static final int NAV_TAB_2 = 2;
	private static final int NAV_TAB_3 = 3;
	private static final int NAV_TAB_4 = 4;
	private static final int NAV_TAB_5 = 5;
	private static final int NAV_TAB_6 = 6;

	private static final int REQUEST_FILE_PICK = 111;
	private static final int REQUEST_CODE_ALT = 112;

	/**
	 * Created together with cameraReceiver the first time registerCameraButton runs and reused
	 * after that.
	 */
	public static IntentFilter cameraButtonFilter;
	public static IntentFilter headsetFilter;
	/**
	 * Set to the newest activity at the start of onCreate and not cleared in this class, so static
	 * helpers reach whichever MainActivity was created last; it is null only before the first
	 * onCreate.
	 */
	public static MainActivity instance;

	private GestureDetector gestureDetector;
	/**
	 * Set in initGestureAndTouch and handed out through the static getters, so views built by the
	 * controller can share one listener pair.
	 */
	static View.OnTouchListener touchListener;
	static View.OnClickListener clickListener;

	/**
	 * Reset to 0 by installLayoutFactory; nextMenuIndex returns the current value and then
	 * advances it, so successive callers receive 0, 1, 2 and so on.
	 */
	private int menuIndex = 0;
	/**
	 * -1 means no target playlist; openPlaylistForAdd stores one, and the REQUEST_ADD_TO_PLAYLIST
	 * result is acted on only while it is not -1.
	 */
	public long pendingPlaylistId = -1L;
	public static IntentFilter taggerFilter;
	public static IntentFilter callbackFilter;

	public static Vibrator vibrator;

	/**
	 * Static so it survives re-creation of the activity; onCreate tests it for null to choose
	 * between full startup and reusing the existing view.
	 */
	private static MainController controller;
	private static Toast toast;

	/**
	 * 0 when the display is wider than tall, 1 otherwise; readDisplayMetrics updates it, and the
	 * custom-view code uses 0 to pick the landscape skin file.
	 */
	private static int orientation = 1;
	public static KeysIntentReceiver cameraReceiver = null;

	public static boolean isLoading = false;

	public static DisplayMetrics displayMetrics = new DisplayMetrics();
	public static boolean isActive = false;

	public static boolean isCustomizeMode = false;
	public static boolean customButtonsAllowed = true;
	public static boolean shouldPauseOnStop = false;

	public static boolean isShowingSplash = false;
	/**
	 * Both default cover images are copied out of resources to their file paths by initStorageDirs
	 * during first startup.
	 */
	private static final LanguageResourceBase noCoverCustom = new LanguageResourceBase(
			R.drawable.nocover_custom_m, AppConstants.NO_COVER_CUSTOM_PATH);

	private static final LanguageResourceBase noCoverBig = new LanguageResourceBase(
			R.drawable.nocover_big, AppConstants.NO_COVER_BIG_PATH);

	/**
	 * Produces fourteen-digit year-to-second stamps that sort as text in time order, which
	 * deleteOldBackups relies on when it sorts backup paths.
	 */
	static SimpleDateFormat backupDateFormat =
		new SimpleDateFormat("yyyyMMddHHmmss");

	public static Class viewClass = null;
	public static Constructor viewConstructor = null;
	/**
	 * The two-argument signature matching a View constructor used during XML inflation, exposed
	 * through getViewConstructorTypes.
	 */
	private static final Class[] constructorParamTypes = new Class[] { Context.class, AttributeSet.class };
	/**
	 * Read by applySkinSelection to build the portrait skin path; an empty name there also
	 * switches on the music view.
	 */
	public static String skinFileName = "";
	/**
	 * Consumed once by onStart, which clears it before calling the overridden finish.
	 */
	public static boolean finishOnStart = false;
	private static boolean firstRunDone = false;
	/**
	 * Receives the short-press volume hotkey messages built in onKeyUp, with what set to 1 and the
	 * hotkey as obj.
	 */
	private static Handler messageHandler = new ActionMessageHandler();

	/**
	 * Set when onKeyDown sees a long press, so the matching onKeyUp only clears it and does not
	 * also run the short-press action; volatile because it is read and written from separate key
	 * callbacks.
	 */
	private volatile boolean volumeKeyHeld = false;

	/**
	 * Created lazily by registerTaggerReceiver; onPause unregisters it and sets it back to null.
	 */
	public static BroadcastReceiver taggerReceiver = null;

	public static BroadcastReceiver callbackReceiver = null;

	/**
	 * Static slot for a dialog other code wants reachable across instances, separate from the
	 * per-activity dialog field closed by closeDialog.
	 */
	private static Dialog currentDialog = null;

	public Dialog dialog = null;

	public static Dialog getCurrentDialog() {
		return currentDialog;
	}

	public static void setCurrentDialog(Dialog dialog) {
		currentDialog = dialog;
	}

	public static Toast getToast() {
		return toast;
	}

	public static void setToast(Toast newToast) {
		toast = newToast;
	}

	public static boolean isFirstRunDone() {
		return firstRunDone;
	}

	public static void setFirstRunDone(boolean done) {
		firstRunDone = done;
	}

	public static Class[] getViewConstructorTypes() {
		return constructorParamTypes;
	}

	public static int getMenuIndex(MainActivity activity) {
		return activity.menuIndex;
	}

	public static void setMenuIndex(MainActivity activity, int index) {
		activity.menuIndex = index;
	}

	/**
	 * Post-increment: the caller gets the index before it advances.
	 */
	public static int nextMenuIndex(MainActivity activity) {
		return activity.menuIndex++;
	}

	public static GestureDetector getGestureDetector(MainActivity activity) {
		return activity.gestureDetector;
	}

	/**
	 * These static wrappers let code outside the class call private instance members of a given
	 * activity.
	 */
	public static boolean hasPlaybackIntentFor(MainActivity activity, Intent intent) {
		return activity.hasPlaybackIntent(intent);
	}

	public static void startBackgroundWork(MainActivity activity) {
		activity.startBackgroundTask();
	}

	public static void exitCustomizeMode(MainActivity activity) {
		activity.disableCustomizeButtons();
	}

	public static void openImagesForButton(MainActivity activity) {
		activity.openButtonImages();
	}

	public static int getOrientation() {
		return orientation;
	}

	/**
	 * Builds a fresh DisplayMetrics from the default display on every call, unlike
	 * readDisplayMetrics which reads resources; returns null before any activity has been created.
	 */
	public static DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics;
		if (instance == null) {
			metrics = null;
		} else {
			metrics = new DisplayMetrics();
			instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		return metrics;
	}

	public static boolean hasController() {
		return controller != null;
	}

	public void refreshUi() {
		runOnUiThread(new RefreshUiTask(this));
	}

	/**
	 * Dismisses and forgets the tracked dialog, so a second call does nothing.
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Each call starts a new unpooled thread; it is used when the launch intent carries something
	 * to play.
	 */
	private void startBackgroundTask() {
		new Thread(new BackgroundWorkTask(this))
				.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Timer spans the whole setup and is finished after the gesture listeners are in place.
		DebugTimer timer = new DebugTimer("MainActivity onCreate", false);

		super.onCreate(savedInstanceState);

		Context c = getApplicationContext();
		// Set before anything else so the static helpers and the receivers registered below can
		// reach this activity through instance.
		instance = this;
		ContextRegistry.addContext(instance);

		// Read before the controller is created so orientation and UiHelper.scale are ready when
		// it builds its views.
		readDisplayMetrics();

		if (controller == null) {
			// configureWindow may request a window feature, which Android allows only before
			// content is set, so it precedes setContentView in both branches.
			configureWindow();

			// An empty placeholder view gives the window content while startup runs; the
			// controller's view replaces it later.
			setContentView(new View(this));

			initStorageDirs();

			showProgress();

			EqPresets.load(this);
			// Runs after presets are loaded; when it rewrites the audio folder it also rebuilds
			// the playlist and starts a rescan.
			fixAudioFolderPath();

			MenuOrderManager.loadMenuOrder(); // customize menu visibility and order

			Intent i = new Intent(getApplicationContext(), TagScannerService.class);
			// Both receivers are registered before the scanner service starts at 490, so
			// broadcasts the scan sends have a listener from the start.
			registerTaggerReceiver();

			registerCallbackReceiver();
			if (Options.tagScannerFirstRun) {
				Dialogs.showToast(Strings.SCANNING_MEDIA, this);
			}

			c.startService(i);

			// When the launch intent names a file or playlist to play, the previous playlist state
			// is not restored.
			boolean needRestorePlaylistState = !hasPlaybackIntent(getIntent());
			// The same flag goes to the service connection and to the StartupRunnable thread at
			// 505, giving both a shared object to coordinate on.
			BlockingFlag bf = new BlockingFlag().setAutoReset();
			PlayerServiceClient.startWithListener(c, this, needRestorePlaylistState, bf);

			if (Options.podcastAutoDownload || Options.DARFMAutoDownload)
				startService(new Intent(getApplicationContext(), SubscriptionService.class));

			// The controller is created only after the service start has been requested, and
			// before the DarFm screen and startup thread that may use it.
			createController();

			if (AppConstants.isDarfmBuild()) {
				openDarFm();
			}

			new Thread(new StartupRunnable(this, bf)).start();

			SubscriptionController.initNotifications(this);

		} else {
			// Re-creation path: the static controller rebuilds its views and its existing root
			// view is moved into this activity's window.
			configureWindow();

			// Background work is started only when this launch carries a file or playlist, since
			// otherwise nothing new needs loading.
			if (hasPlaybackIntent(getIntent())) {
				startBackgroundTask();
			}
			controller.initViews();
			controller.onSeekStart();
			// replaceContentView detaches the view from the old activity's hierarchy before
			// attaching it here.
			replaceContentView(controller.getView());      // reuse view
			controller.refreshCover(true);
		}

		refreshUi();

		initGestureAndTouch();

		isActive = true;

		timer.finish();

		// The layout factory is installed with the menu index reset to 0 so later inflations are
		// numbered from the start.
		installLayoutFactory();

		Intent intent = getIntent();
		// An intent carrying a subscription category is redirected, extras intact, to the podcasts
		// screen by changing only its target class.
		if (intent.hasExtra("subscription category")) {
			intent.setClass(this, PodcastsTabHost.class);
			startActivity(intent);
		}
		// The license and trial check runs last, after the UI and services are up, because it may
		// show a dialog.
		setupLanguage(c);
	}

	/**
	 * Decides between trial-over handling and serial activation. trialDays comes from LicenseStore
	 * and stays 0 if reading fails; b is whether the package named by APP_KEY_PACKAGE is
	 * installed, and in that case a callback broadcast replaces the trial-over dialog. a records
	 * that the dialog has been shown so later branches do not show it again. With trialDays above
	 * 0 only pendingAnswer may change.
	 */
	private void setupLanguage(Context c) {
		boolean a = false;
		String path = AppConstants.APP_DIR + "/languages/select.txt";
		boolean b = ContactRingtoneTools.isPackageInstalled(getApplicationContext(), AppConstants.APP_KEY_PACKAGE);
		int trialDays = 0;
		try {
			LicenseStore k = new LicenseStore(c);
			trialDays = k.readTrialDays();

			LicenseCheck.refreshTrialDays(instance);

			LicenseCheck.daysRemaining = trialDays;

			File checkSelectFile = new File(path);
			// pendingAnswer is set when the key package is installed or select.txt exists, even
			// while trial days remain.
			if (b || checkSelectFile.exists()) LicenseCheck.pendingAnswer = true;
		}
		catch (Exception e) {}

		// No days left: without select.txt the user gets the broadcast or the dialog; with it, the
		// file's first line decides.
		if (trialDays <= 0)
		{
			LicenseCheck.pendingAnswer = true;

			File checkSelectFile = new File(path);
			if (!checkSelectFile.exists()) {
				if (b) sendBroadcast(new Intent("astro.callback"));
				else ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(instance));
			}
			else {
				try {
					BufferedReader br = new BufferedReader(new FileReader(path));
					String str = br.readLine();

					// First-line layout: char 1 must be '0' for char 0 to be read as a mode; any
					// other char 1 only sets licenseRestricted. Example: a line starting "00"
					// leads to the trial-over branch, one starting "10" reads a serial from the
					// next line.
					if (str.charAt(1) == '0') {

						char rez = str.charAt(0);
						if (rez == '0')
						{
							if (b) sendBroadcast(new Intent("astro.callback"));
							else {
								ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(instance));
								a = true;
							}
						}
						else if (rez == '1') // serial saved in second line
						{
							try {
								String s = br.readLine();
								if (s != null)
								{
									LicenseCheck.activateSerial(instance, s);
								}
								else
								{
									ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(instance));
									a = true;
								}
							} catch (IOException e) {
								ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(instance));
								a = true;
							}
						}
						else
						{
							ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(instance));
							a = true;
						}
					}
					else
					{
						AppConstants.licenseRestricted = true;
					}
					// Everything after the first two chars is read as a millisecond time; an
					// empty, short or non-numeric line throws here or earlier and ends in the
					// catch below.
					long timestamp = Long.parseLong(str.substring(2));

					// 2592000000 ms is 30 × 24 × 3600 × 1000, thirty days; once that has passed,
					// the next unread line is taken as the serial to activate.
					if (timestamp + 2592000000L <= System.currentTimeMillis()) // recheck after 30 days
					{
						String s = br.readLine(); // get serial
						if (s != null)
						{
							LicenseCheck.activateSerial(instance, s);
						}
						else
						{
							// With no serial line, the dialog is shown only if it has not been
							// shown already and the key package is absent; with the package
							// installed the callback broadcast is sent instead.
							if (!a && !b)
							{
								ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(instance));
								a = true;
							}
							else if (b) sendBroadcast(new Intent("astro.callback"));
						}
					}
					br.close();

				} catch (Exception e) {
					// Any failure reading or parsing the file shows the trial-over dialog unless
					// one is already up.
					if (!a) ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(instance));
				}
			}
		}
	}

	/**
	 * Rewrites a stored audio folder that still uses an old storage prefix. Example: with external
	 * storage at "/storage/emulated/0" and sdkVersion above 4, "/sdcard/Music" becomes
	 * "/storage/emulated/0/Music". Each rewrite is saved, the folder contents are moved, the
	 * playlist is rebuilt and a rescan starts.
	 */
	private void fixAudioFolderPath() {
		String ext = Environment.getExternalStorageDirectory().getAbsolutePath();

		if (DeviceInfo.sdkVersion > 4 && Options.audioFolder.startsWith("/sdcard"))
		{
			// No change when external storage is still "/sdcard" itself.
			if (!ext.equals("/sdcard"))
			{
				String oldFolder = Options.audioFolder;
				Options.audioFolder = Options.audioFolder.replaceFirst("/sdcard", ext);

				AppInit.saveOptions();
				GeneralController.moveFolderContents(oldFolder, Options.audioFolder);
				PlayerServiceClient.rebuildPlaylist();
				rescanLibrary();
			}
		}

		// A folder of exactly "/mnt/sdcard" is replaced by the whole external storage path, not
		// just by its prefix.
		if (ext.equals("/storage/emulated/0") && Options.audioFolder.equals("/mnt/sdcard")) {

			String oldFolder = Options.audioFolder;
			Options.audioFolder = ext;

			AppInit.saveOptions();
			GeneralController.moveFolderContents(oldFolder, Options.audioFolder);
			PlayerServiceClient.rebuildPlaylist();
			rescanLibrary();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Without a controller there are no controls to update; metrics are re-read first so
		// orientation reflects the new configuration.
		if (controller != null) {

			readDisplayMetrics();

			controller.updateControls();
		}
	}

	public void replaceContentView(View layout) {
		// A view can have only one parent, so it is removed from any old parent before becoming
		// content here.
		if (layout.getParent() != null && layout.getParent() instanceof ViewGroup) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}

		setContentView(layout);

		refreshDisplay();
	}

	private void initStorageDirs()
	{
		createNoMediaFile(AppConstants.COVER_ART_DIR);
		createNoMediaFile(AppConstants.APP_DIR); // hidden folder: keeps the android media scanner out

		noCoverCustom.extractResource(this);
		noCoverBig.extractResource(this);
	}

	/**
	 * Creates missing parent folders first; an existing file is left alone, and an IO failure is
	 * reported rather than thrown.
	 */
	private void createNoMediaFile(String folderName) {
		File nm = new File(folderName, ".nomedia");
		if (!nm.exists())
			try
			{
				nm.getParentFile().mkdirs();
				nm.createNewFile();
			} catch (IOException e)
			{
				CrashReporter.report(e);
			}
	}

	public void createController() {
		// The GL-based Vega controller is chosen only when that view is enabled in options and the
		// device reports OpenGL ES 2.0 or newer, or when the build fingerprint starts with
		// "generic"; every other case gets DefaultController.
		boolean isGLVerionOk = true;

		ActivityManager activityManager
			= (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		final boolean supportsEs2C
			= configurationInfo.reqGlEsVersion >= 0x00020000 // Check for 2.0 support.
				|| Build.FINGERPRINT.startsWith("generic");
		if (!supportsEs2C) isGLVerionOk = false;

		if (Options.newVegaViewEnabled && isGLVerionOk) controller = new VegaController(this);
		else {
			Log.e("SELRIZO", "MAIN Controller created");

			controller = new DefaultController(this);
		}

		if (controller == null) controller = new DefaultController(this);
	}

	/**
	 * Sets window title and hides title bar if needed
	 */
	private void configureWindow() {
		// Title bar is removed when options ask for no title or when the Vega view is on;
		// otherwise the existing title may get a suffix.
		if (Options.noTitle || Options.newVegaViewEnabled) requestWindowFeature(Window.FEATURE_NO_TITLE);
		else
		{
			CharSequence title = getTitle();
			if (ContactRingtoneTools.isCommon) setTitle(title + " Development");
		}
	}

	/**
	 * Orientation is 0 when height is below width and 1 otherwise, so a square display counts as
	 * portrait. defaultSize is density × 64, e.g. density 1.5 gives 96 pixels.
	 */
	private void readDisplayMetrics() {
		Resources resources = getResources();
		try {
			if (resources != null) {
				final DisplayMetrics metrics = resources.getDisplayMetrics();
				if (metrics != null && metrics.heightPixels < metrics.widthPixels) {
					orientation = 0;
				} else {
					orientation = 1;
				}

				UiHelper.scale = metrics.density;
				UiHelper.defaultSize = (int) (metrics.density * 64.0F);
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Resets menuIndex to 0 before installing the factory, so the factory's numbering starts over
	 * for views inflated after this call.
	 */
	protected void installLayoutFactory() {
		LayoutInflater inflater = this.getLayoutInflater();
		menuIndex = 0;
		inflater.setFactory(new MenuItemViewFactory(this));
	}

	/**
	 * Depth-first walk that returns only leaf views in child order, never the containers
	 * themselves; an empty group adds nothing. Example: a group holding a button and a subgroup
	 * with two images gives [button, image1, image2].
	 */
	public List collectChildViews(ViewGroup view) {
		List out = new ArrayList();

		for (int i = 0; i < view.getChildCount(); i++) {
			View v = view.getChildAt(i);

			if (v instanceof ViewGroup) {
				out.addAll(collectChildViews((ViewGroup) v));
			} else {
				out.add(v);
			}
		}

		return out;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Items come from MenuOrderManager each time the menu is prepared, so changes to its lists
		// appear on the next opening.
		MenuOrderManager.populateMenu(menu);

		// The chosen language is applied to the default locale and base resources each time, which
		// keeps menu text in that language; when no code maps to the option, the current locale is
		// kept.
		String selectedLanguage = (String) LanguageManager.codeLanguages.get(Options.language);
		if (!StringUtils.isEmpty(selectedLanguage)) {
			Locale locale = new Locale(selectedLanguage);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, null);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Ids not matched below return false so the superclass or other handlers can still act on
		// them.
		boolean result = true;

		switch (item.getItemId())
		{
		case OPTIONS_ID:
			openOptions();
			break;

		case BOOKMARKS_ID:
			openBookmarkList();
			break;

		case SAVE_BOOKMARK_ID:
			saveBookmark();
			break;

		case PODCASTS_ID:
			openPodcastsTab();
			break;

		case PLAYLISTS_ID:
			openPlaylistsManager();
			break;

		case HELP_ID:
			openQuickHelp();
			break;

		case ADD_ID:
			pickAudioFile();
			break;

		case OPEN_FAVOURITES_ID:
			openFavourites();
			break;

		case ABOUT_ID:
			openAbout();
			break;

		case QUIT_ID:
			quitApplication();
			break;

		case UNINSTALL_ID:
			uninstallApp();
			break;

		case SLEEP_TIMER_ID:
			// Under a restricted license the sleep timer is replaced by the license notice.
			if (AppConstants.licenseRestricted) showLicenseNotice();
			else showSleepTimer();
			break;

		case HISTORY_ID:
			openBookmarkHistory();
			break;

		case MUSIC_BROWSER_ID:
			openMusicBrowser();
			break;

		case PLAYBACK_SPEED_ID:
			refreshPlaybackSpeed();
			break;

		case BUY_UNLOCKER_ID:
			openMarketListing();
			break;

		case BUY_ALTERNATE_ID:
			ContactRingtoneTools.openBuyLink(this);
			break;

		case SELECT_VIEW_ID:
			openSkinSelector();
			break;

		case EQUALIZER_ID:
			openEqualizer();
			break;

		case RESCAN_ID:
			rescanLibrary();
			break;

		case DARFM_ID:
			openDarFm();
			break;

		case REWIND_1MIN_ID:
			skipBack1Min();
			break;

		case FORWARD_1MIN_ID:
			skipForward1Min();
			break;

		case REWIND_2MIN_ID:
			skipBack2Min();
			break;

		case FORWARD_2MIN_ID:
			skipForward2Min();
			break;

		case REWIND_3MIN_ID:
			skipBack3Min();
			break;

		case FORWARD_3MIN_ID:
			skipForward3Min();
			break;

		case REWIND_15SEC_ID:
			skipBack15Sec();
			break;

		case FORWARD_15SEC_ID:
			skipForward15Sec();
			break;

		case GOTO_ID:
			showGotoDialog();
			break;

		case RADIO_ID:
			startRadio();
			break;

		case BEGIN_TRACK_LIST_ID:
			beginTrackList();
			break;

		case STOP_ID:
			PlayerServiceClient.stopPlayback();
			break;

		case FEEDBACK_ID:
			openFeedback();
			break;

		case BACKUP_ID:
			openBackup();
			break;

		case EDIT_SKIN_BUTTONS_ID:
			// The same menu item toggles button-customizing mode on and off.
			if (isCustomizeMode) disableCustomizeButtons();
			else enableCustomButtonsMode();
			break;

		case GALLERY_ID:
			openGallery(PlayerServiceClient.getPlaylistId(), PlayerServiceClient.getCurrentTrack());
			break;

		case EDIT_VOLUME_ID:
			showSoundSettings();
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	public void openDarFm() {
		// With DarFm in use it opens the podcasts screen on category 1 (openPodcastsTab uses 0);
		// otherwise the login screen comes first.
		if (Options.darFmUse) {
			Intent i = new Intent(this, PodcastsTabHost.class);
			i.putExtra("subscription category", 1);
			startActivity(i);
		} else {
			startActivity(new Intent(this, DarLoginScreen.class));
		}
	}

	private void openFeedback() {
		startActivity(new Intent(this, FeedbackController.class));
	}

	private void openBackup() {
		startActivity(new Intent(this, BackupController.class));
	}

	public void openMusicBrowser() {
		Intent intent = new Intent(this, MusicTabActivity.class);
		intent.putExtra("com.selrizo.gui.musicbrowser.MusicTabActivity", 0);
		startActivity(intent);
	}

	/**
	 * Passes playlist and track ids as extras; the menu passes the service's current playlist and
	 * track.
	 */
	public void openGallery(long id, long id2) {
		Intent intent = new Intent(AppConstants.getAnyContext(),
				GalleryController.class);

		intent.putExtra("EXTRA_PLAYLIST_ID", id);
		intent.putExtra("EXTRA_TRACK_ID", id2);
		startActivity(intent);
	}

	/**
	 * Order: rescan is flagged in options, progress is shown, missing library roots are pruned
	 * from the playlists, then the scanner service is started to rebuild tags.
	 */
	private void rescanLibrary() {
		OptionsController.startRescan(getApplicationContext());
		dismissDialog();
		showProgress();

		Context c = getApplicationContext();
		Intent i = new Intent(c, TagScannerService.class);
		PlaylistManager.getInstance().pruneMissingRoots();
		dismissDialog();
		c.startService(i);
	}

	public void openMarketListing() {
		ContactRingtoneTools.openMarketLink(this, "com.selrizo");
	}

	public void refreshPlaybackSpeed() {
		runOnUiThread(new ConnectionPromptTask(this));
	}

	public void showLicenseNotice() {
		runOnUiThread(new DialogReshowTask(this));
	}

	private void uninstallApp() {
		Uri packageUri = Uri.parse("package:com.selrizo");
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);

		startActivity(uninstallIntent);
	}

	/**
	 * Every music-view switch below changes the option and then calls initViews followed by
	 * onSeekStart, the same pair used when the controller's views are reused in onCreate.
	 */
	public void setMusicViewVisible(boolean showMusicView) {
		Options.showMusicView = showMusicView;
		getController().initViews();
		getController().onSeekStart();
	}

	public void hideMusicView() {
		Options.showMusicView = false;
		getController().initViews();
		getController().onSeekStart();
	}

	public void showMusicViewAndRefresh() {
		Options.showMusicView = true;

		getController().initViews();
		getController().onSeekStart();
	}

	/**
	 * Forces the music view on before a single .xml skin file is picked; the choice returns as
	 * REQUEST_CUSTOM_VIEW in onActivityResult.
	 */
	public void pickCustomViewFile() {
		Options.showMusicView = true;
		Intent intent = new Intent(this, OpenFileController.class);
		intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
		intent.putExtra(OpenFileController.EXTRA_FILES,
				new String [] {".xml"});
		intent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
		intent.putExtra(OpenFileController.EXTRA_ROOT, Options.customViewsFolder);
		startActivityForResult(intent, REQUEST_CUSTOM_VIEW);
	}

	public void switchToNewDesign() {
		Options.customViewFileNamePortrait = AppConstants.APP_DIR + "/skins/NewDesign.xml";
		Options.showMusicView = true;
		getController().initViews();
		getController().onSeekStart();
	}

	/**
	 * Static so it can run without an activity: it points the portrait skin at skins/skinFileName,
	 * records it as the current skin, and re-creates views on the UI thread only if an activity
	 * exists. A skin that fails to load is reported but the path stays set.
	 */
	public static void applySkinSelection() {
		Options.customViewFileNamePortrait = AppConstants.APP_DIR + "/skins/" + skinFileName;

		try {
			SkinDescriptor lastSelectedSkin = new SkinDescriptor(new File(Options.customViewFileNamePortrait));
			SkinSelectorController.setCurrentSkin(lastSelectedSkin);
		} catch (SkinException e) {
			CrashReporter.report(e);
		}

		if (StringUtils.isEmpty(skinFileName)) Options.showMusicView = true;

		if (instance != null) {
			instance.runOnUiThread(new ReinitViewsTask());
		}
	}

	/**
	 * Requires instance to be set, since it starts the activity through it; it opens tab 0.
	 */
	public static void openBookmarksTab() {
		Intent intent = new Intent(instance, BookmarksTabHost.class);
		intent.putExtra("com.selrizo.BookmarksTabHost", 0);
		instance.startActivity(intent);
	}

	public void openBookmarkList() {
		openBookmarksHost(0);
	}

	public void saveBookmark() {
		new ActionContainer$ActionSaveBookmark().execute(getController());
	}

	public void openBookmarkHistory() {
		openBookmarksHost(1);
	}

	/**
	 * Tab position 0 is the bookmark list and 1 the history, matching openBookmarkList and
	 * openBookmarkHistory.
	 */
	private void openBookmarksHost(int position) {
		Intent intent = new Intent(this, BookmarksTabHost.class);
		intent.putExtra("com.selrizo.BookmarksTabHost", position);
		startActivity(intent);
	}

	public void openPodcastsTab() {
		Intent i = new Intent(this, PodcastsTabHost.class);
		i.putExtra("subscription category", 0);
		startActivity(i);
	}

	public void openOptions() {
		startActivity(new Intent(AppConstants.getAnyContext(),
				OptionsController.class));
	}

	public static MainController getController() {
		return controller;
	}

	/**
	 * True when the intent carries a data URI or a playlist name extra; a null intent counts as
	 * nothing to play.
	 */
	private boolean hasPlaybackIntent(Intent intent) {
		return intent != null && (intent.getData() != null || intent.hasExtra("PlayList_Name"));
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		log("onNewIntent()");
		String fileName = null;

		// content URIs are mapped to a path through TrackRepository.modifyPath, while other URIs
		// use their path part directly.
		Uri data = intent.getData();
		if (data != null) {
			if (data.toString().startsWith("content://")) {
				fileName = TrackRepository.modifyPath(data.toString());
			} else {
				fileName = data.getPath();
			}
		}

		log("onNewIntent: " + fileName);

		// A file name wins over a playlist extra; a playlist is looked up by normalized name and
		// root type, and a miss produces a toast naming it.
		if (!StringUtils.isEmpty(fileName)) {
			openFile(fileName);
		} else if (intent.hasExtra("PlayList_Name")) {
			String category = intent.getStringExtra("PlayList_Name");
			String ptype = intent.getStringExtra("Playlist_Root");

			PlaylistModel model = PlaylistManager.getInstance().findPlaylistByRoot(StringUtils.normalize(category), ptype);
			if (model != null) {
				playPlaylist(model);
			} else {
				Dialogs.showToast(Strings.COULD_NOT_LOAD_PLAYLITS + " " + category, this);
			}
		}
	}

	/**
	 * Playlist loading is handed to runInBackground, which wraps it in a RetryRunnable on a new
	 * thread.
	 */
	private void playPlaylist(PlaylistModel model) {
		runInBackground(new PlaylistLoadTask(this, model));
	}

	/**
	 * Opens the file picker in add mode over all media extensions with folders allowed, rooted at
	 * the audio folder; the result returns as REQUEST_OPEN_FILE.
	 */
	public void pickAudioFile() {
		Intent intent = new Intent(this, OpenSupportedFileController.class);
		intent.putExtra(OpenSupportedFileController.EXTRA_FORCE_OLD, false);
		intent.putExtra(OpenSupportedFileController.EXTRA_ADD_MODE, true);
		intent.putExtra(OpenSupportedFileController.EXTRA_FILES,
				MediaFileFilter.ALL_MEDIA_EXTENSIONS);
		intent.putExtra(OpenSupportedFileController.EXTRA_FOLDERS, true);
		intent.putExtra(OpenSupportedFileController.EXTRA_DELETE_ACTION, true);
		intent.putExtra(OpenSupportedFileController.EXTRA_CONTACTS_ACTIONS, true);
		intent.putExtra(OpenSupportedFileController.EXTRA_ROOT,
				Options.audioFolder);
		startActivityForResult(intent, REQUEST_OPEN_FILE);
	}

	/**
	 * The favourites playlist becomes current even when empty; the toast only tells the user it
	 * has no tracks.
	 */
	public void openFavourites() {
		PlaylistModel favourites = PlaylistManager.getInstance().getFavourites();
		PlayerServiceClient.setPlaylistModel(favourites);
		if (favourites.size() <= 0) Dialogs.showToast(Strings.EMPTY_FAVOURITES_PLAYLIST_MSG, this);
	}

	public void assignContact(String fileName) {
		Intent intent = new Intent(this, ContactsTabActivity.class);
		intent.putExtra(ContactsActivity.EXTRA_FILE_TO_ASSIGN, fileName);
		startActivityForResult(intent, REQUEST_ASSIGN_CONTACT);
	}

	public void showMessage(String message, int duration) {
		ContactRingtoneTools.setAsSound(this, message, duration);
	}

	public void openEqualizer() {
		startActivity(new Intent(this, EqController.class));
	}

	public void openAbout() {
		Intent i = new Intent(this, AboutActivity.class);
		// NEW_TASK flag starts the about screen in a new task rather than on top of this one.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	public void openPlaylistsManager() {
		startActivityForResult(new Intent(this, PlaylistsManagerTabActivity.class), REQUEST_PLAYLISTS);
	}

	public void skipForward15Sec() {
		PlayerServiceClient.forward15sec();
	}

	public void skipForward1Min() {
		PlayerServiceClient.forward1min();
	}

	public void skipForward2Min() {
		PlayerServiceClient.forward2min();
	}

	public void skipForward3Min() {
		PlayerServiceClient.forward3min();
	}

	public void skipBack15Sec() {
		PlayerServiceClient.rewind15sec();
	}

	public void skipBack1Min() {
		PlayerServiceClient.rewind1min();
	}

	public void skipBack2Min() {
		PlayerServiceClient.rewind2min();
	}

	public void skipBack3Min() {
		PlayerServiceClient.rewind3min();
	}

	public void showGotoDialog() {
		ContactRingtoneTools.showDialogSafely(new GotoTimeDialog(this));
	}

	public void beginTrackList()
	{
		PlayerServiceClient.beginPlayList();
	}

	public void startRadio() {
		log("actionRadio()");
		startActivity(new Intent(this, SelectRadioActivity.class));
	}

	public void startVoiceRecognition() {
		startActivity(new Intent(this, VoiceRecognitionActivity.class));
	}

	public void openSoundSettingsActivity() {
		startActivity(new Intent(this, SoundSettingsActivity.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Each case checks its own result code; super is still called for every code after the
		// switch.
		switch (requestCode) {
			case REQUEST_OPEN_FILE:
				if (resultCode == Activity.RESULT_OK &&
					intent.hasExtra("selected_filenames")) {
					// Legacy import runs only when old-picker mode is set in options and the
					// result lacks the "astro.oldmode" flag; every other result goes to the
					// current importer.
					if (Options.openFileDialogOldMode && !intent.getBooleanExtra("astro.oldmode", false)) {
						importFilesLegacy(intent);
					} else {
						importFiles(intent);
					}
				}
				break;

			case REQUEST_PLAYLISTS:
				if (resultCode == Activity.RESULT_OK && intent != null) {
					showProgress();
					new Thread(new PlaylistIntentTask(this, intent)).start();
				}
				break;

			case REQUEST_TRACK_UPDATE: {
				// Runs whatever the result code, reloading the current track so edits made
				// elsewhere show in the controller.
				Track recentTrack = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
				if (recentTrack != null) {
					controller.setTrack(recentTrack);
				}
				break;
			}

			case REQUEST_CUSTOM_VIEW:
				if (resultCode == Activity.RESULT_OK &&
					intent.hasExtra("selected_filename")) {
					String fileName = intent.getStringExtra("selected_filename");
					if (fileName != null) {
						// The chosen skin file is stored for the current orientation only,
						// landscape when orientation is 0.
						if (getOrientation() == 0) {
							Options.customViewFileNameLandscape = fileName;
						} else {
							Options.customViewFileNamePortrait = fileName;
						}
						getController().initViews();
						getController().onSeekStart();
					}
				}
				// falls through to the contact check

			case REQUEST_ASSIGN_CONTACT:
				// Reached both directly and by fall-through from a custom-view result; the toast
				// appears only when the contact extra is present.
				if (resultCode == Activity.RESULT_OK &&
					intent.hasExtra(ContactsActivity.EXTRA_CONTACT_TO_ASSIGN)) {
					String contactName = intent.getStringExtra(ContactsActivity.EXTRA_CONTACT_TO_ASSIGN);

					Dialogs.showToast(Strings.SONG_ASSIGNED_TO + contactName, getApplicationContext());
				}
				break;

			case REQUEST_BUTTON_IMAGE:
				if (resultCode == Activity.RESULT_OK &&
					intent.hasExtra("selected_filename")) {
					showProgress();
					new Thread(new PlaylistImportTask(this, intent)).start();
				}
				break;

			case REQUEST_ADD_TO_PLAYLIST:
				// Ignored unless openPlaylistForAdd stored a target id beforehand.
				if (pendingPlaylistId != -1L &&
						resultCode == Activity.RESULT_OK &&
						intent != null) {
					showProgress();
					new Thread(new BookmarkImportTask(this, intent)).start();
				}
				break;

			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void importFilesLegacy(Intent intent) {
		showProgress();
		new Thread(new LegacyFileImportTask(this, intent)).start();
	}

	private void importFiles(Intent intent) {
		showProgress();
		new Thread(new FileImportTask(this, intent)).start();
	}

	/**
	 * Folders are expanded into their media paths, files are kept as given. With no current
	 * playlist a new "inbox" playlist is built from the paths; otherwise the paths become track
	 * ids that replace the tracks of the current playlist. Example: ["/a.mp3", "/dir"] where /dir
	 * holds two tracks becomes three paths.
	 */
	public void addPathsToPlaylist(List fileNames) {
		List expanded = new ArrayList();
		for (String fileName : (List<String>) fileNames) {
			File f = new File(fileName);
			if (f.isDirectory()) {
				expanded.addAll(PlaylistManager.getInstance().listMediaPaths(fileName, true));
			} else {
				expanded.add(fileName);
			}
		}
		PlaylistModel model;

		PlaylistModel recent = PlayerServiceClient.getPlaylist();
		if (recent == null) model = PlaylistManager.getInstance().createPlaylist("inbox", expanded);
		else {
			List trackIds = TrackRepository.getInstance().getIdsByPath(expanded);
			model = PlaylistManager.getInstance().replaceTracks(recent, trackIds);
		}

		PlayerServiceClient.setPlaylistModel(model);
	}

	/**
	 * Rebuilds the main menu list from scratch; index increments once per added item, so positions
	 * stay contiguous whichever optional items are skipped. Example: when Uninstall is not added,
	 * Bookmarks gets position 0 instead of 1.
	 */
	public static void buildMainMenu() {
		MenuOrderManager.menuItems.clear();
		int index = 0;
		if (ContactRingtoneTools.isCommon)
			MenuOrderManager.menuItems.add(new CheckableItem("Uninstall", UNINSTALL_ID, true, R.drawable.ic_menu_uninstall, index++, "MENU_UNINSTALL"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.BOOKMARKS, BOOKMARKS_ID, true, R.drawable.ic_menu_bookmarks, index++, "MENU_BOOKMARKS"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.PLAYLISTS_OPTIONS, PLAYLISTS_ID, true, R.drawable.ic_menu_playlists, index++, "MENU_PLAYLISTS"));

		// Stays 0 when select.txt is missing, its first line is too short, or char 1 is not a
		// digit, and 0 lets the buy item be added if the market is available.
		int selectLicenseTrial = 0;

		try {
			BufferedReader br = new BufferedReader(new FileReader(AppConstants.APP_DIR + "/languages/select.txt"));
			String licenseString = br.readLine();
			selectLicenseTrial = Integer.parseInt(licenseString.charAt(1) + "");
		} catch (Exception e) {}

		if (AppConstants.STORE_MODE.isMarketAvailable() && selectLicenseTrial == 0)
			MenuOrderManager.menuItems.add(new CheckableItem(Strings.BUY_UNLOCKER, BUY_UNLOCKER_ID, true, R.drawable.ic_menu_account_list, index++, "MENU_BUY"));

		MenuOrderManager.menuItems.add(new CheckableItem(Strings.OPTIONS, OPTIONS_ID, true, R.drawable.ic_menu_preferences, index++, "MENU_OPTIONS"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.MUSIC_BROWSER, MUSIC_BROWSER_ID, true, R.drawable.ic_menu_music_library, index++, "MENU_MUSIC_BROWSER"));

		MenuOrderManager.menuItems.add(new CheckableItem(Strings.QUIT, QUIT_ID, true, R.drawable.ic_menu_quit, index++, "MENU_QUIT"));

		MenuOrderManager.menuItems.add(new CheckableItem(Strings.EQUALIZER, EQUALIZER_ID, true, R.drawable.ic_menu_equalizer, index++, "MENU_EQ"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.PLAYBACK_SPEED, PLAYBACK_SPEED_ID, true, R.drawable.ic_menu_speed_controll, index++, "MENU_SPEED_CONTROL"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.ABOUT, ABOUT_ID, true, R.drawable.ic_menu_about, index++, "MENU_ABOUT"));

		MenuOrderManager.menuItems.add(new CheckableItem(Strings.ADD, ADD_ID, true, R.drawable.ic_menu_add, index++, "MENU_ADD"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.OPEN_FAVOURITES, OPEN_FAVOURITES_ID, true, R.drawable.ic_menu_add, index++, "MENU_OPEN_FAVOURITES"));

		MenuOrderManager.menuItems.add(new CheckableItem(Strings.PODCASTS, PODCASTS_ID, true, R.drawable.ic_popup_sync, index++, "MENU_PODCASTS"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.HISTORY, HISTORY_ID, true, R.drawable.ic_menu_recent_history, index++, "MENU_HISTORY"));

		MenuOrderManager.menuItems.add(new CheckableItem(Strings.SLEEP_TIMER, SLEEP_TIMER_ID, true, R.drawable.ic_menu_sleeptimer, index++, "MENU_SLEEPTIMER"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.SELECT_VIEW, SELECT_VIEW_ID, true, R.drawable.ic_menu_view, index++, "MENU_SELECT_VIEW"));

		MenuOrderManager.menuItems.add(new CheckableItem(Strings.HELP, HELP_ID, true, R.drawable.ic_menu_help, index++, "MENU_HELP"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.BUY_ALTERNATE_WAY, BUY_ALTERNATE_ID, true, R.drawable.ic_menu_account_list, index++, "MENU_BUY_ALTERNATE"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.RESCAN, RESCAN_ID, true, R.drawable.ic_menu_refresh, index++, "MENU_REFRESH"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.DARFM, DARFM_ID, true, R.drawable.dar_grey_button, index++, "MENU_DARFM"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.REWIND_1MIN, REWIND_1MIN_ID, false, R.drawable.min1_left, index++, "MENU_REWIND_1MIN"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.FORWARD_1MIN, FORWARD_1MIN_ID, false, R.drawable.min1_right, index++, "MENU_FORWARD_1MIN"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.REWIND_2MIN, REWIND_2MIN_ID, false, R.drawable.min2_left, index++, "MENU_REWIND_2MIN"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.FORWARD_2MIN, FORWARD_2MIN_ID, false, R.drawable.min2_right, index++, "MENU_FORWARD_2MIN"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.REWIND_3MIN, REWIND_3MIN_ID, false, R.drawable.min3_left, index++, "MENU_REWIND_3MIN"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.FORWARD_3MIN, FORWARD_3MIN_ID, false, R.drawable.min3_right, index++, "MENU_FORWARD_3MIN"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.REWIND_15SEC, REWIND_15SEC_ID, false, R.drawable.sec15_left, index++, "MENU_REWIND_15SEC"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.FORWARD_15SEC, FORWARD_15SEC_ID, false, R.drawable.sec15_right, index++, "MENU_FORWARD_15SEC"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.GOTO, GOTO_ID, false, R.drawable.input_goto, index++, "MENU_GOTO"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.RADIO, RADIO_ID, true, R.drawable.ic_menu_radio, index++, "MENU_RADIO"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.BEGIN_TRACK_LIST, BEGIN_TRACK_LIST_ID, false, R.drawable.ic_menu_begin_track, index++, "MENU_BEGIN_TRACK_LIST"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.STOP, STOP_ID, false, R.drawable.ic_menu_stop, index++, "MENU_STOP"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.BACKUP_SAVE, BACKUP_ID, true, R.drawable.ic_menu_backup, index++, "MENU_BACKUP_RESTORE_DATABASE"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.SEND_FEEDBACK, FEEDBACK_ID, true, R.drawable.ic_menu_send_feedback, index++, "MENU_SEND_FEEDBACK"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.TOGGLE_EDITING_BUTTONS_AND_ACTIONS_MODE, EDIT_SKIN_BUTTONS_ID, true, R.drawable.ic_menu_edit_skin_buttons, index++, "MENU_EDIT_SKIN_BUTTONS"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.ACTION_SAVE_BOOKMARK, SAVE_BOOKMARK_ID, true, R.drawable.ic_menu_bookmarks, index++, "MENU_SAVE_BOOKMARK"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.MENU_GALLERY, GALLERY_ID, true, R.drawable.ic_menu_gallery, index++, "MENU_OPEN_GALLERY"));
		MenuOrderManager.menuItems.add(new CheckableItem(Strings.EDIT_VOLUME, EDIT_VOLUME_ID, true, android.R.drawable.ic_menu_add, index++, "MENU_EDIT_VOLUME"));

		// In DarFm mode the finished list is reordered; otherwise it stays in the order built
		// here.
		sortMenuForDarFm();
	}

	/**
	 * Fixed positions 0 to 12 and no icons (-1) for the playlist selection menu.
	 */
	public static void buildSelectionMenu() {
		MenuOrderManager.playlistMenuItems.clear();
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.SET_RATING, RATING_ID, true, -1, 0, "MENU_RATING"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.SEARCH, SEARCH_ID, true, -1, 1, "MENU_SEARCH"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.ADD_TO_QUEUE, ADD_TO_QUEUE_ID, true, -1, 2, "MENU_ADD_TO_QUEUE"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.SORT, SORT_ID, true, -1, 3, "MENU_SORT"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.RESCAN_TRACK_TAGS, RESCAN_TRACK_TAGS_ID, true, -1, 4, "MENU_RESCAN_TRACK_TAGS"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.ADD_TO_ANOTHER_PLAYLIST, ADD_TO_PLAYLIST_ID, true, -1, 5, "MENU_ADD_TO_ANOTHER_PLAYLIST"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.DELETE_FROM_PLAYLIST, DELETE_FROM_PLAYLIST_ID, true, -1, 6, "MENU_DELETE_FROM_PLAYLIST"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.SET_RINGTONE_AS, SET_RINGTONE_ID, true, -1, 7, "MENU_SET_RINGTONE"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.DELETE_FROM_SDCARD, DELETE_FROM_SDCARD_ID, true, -1, 8, "MENU_DELETE_FROM_SDCARD"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.EXCLUDE_FOLDER_FROM_PLAYLIST, EXCLUDE_FOLDER_ID, true, -1, 9, "MENU_EXCLUDE_FROM_PLAYLIST"));

		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.ACTIVATE_CUSTOM_BUTTONS, ACTIVATE_BUTTONS_ID, true, -1, 10, "MENU_ACTIVATE_BUTTONS"));

		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.ACTION_SAVE_BOOKMARK, SAVE_BOOKMARK_ID, true, -1, 11, "MENU_SAVE_BOOKMARK"));
		MenuOrderManager.playlistMenuItems.add(new CheckableItem(Strings.MENU_GALLERY, GALLERY_ID, true, -1, 12, "MENU_OPEN_GALLERY"));
	}

	/**
	 * Positions run 0 to 12 from fastest to the options entry; the speed dialog lists only the
	 * entries whose isChecked() returns true.
	 */
	public static void buildSpeedMenu() {

		MenuOrderManager.playbackSpeedMenuItems.clear();

		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("6.0x", SPEED_600_ID, false, -1, 0, "MENU_SET_600"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("5.0x", SPEED_500_ID, false, -1, 1, "MENU_SET_500"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("4.0x", SPEED_400_ID, false, -1, 2, "MENU_SET_400"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("3.0x", SPEED_300_ID, false, -1, 3, "MENU_SET_300"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("2.5x", SPEED_250_ID, true, -1, 4, "MENU_SET_250"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("2.0x", SPEED_200_ID, true, -1, 5, "MENU_SET_200"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("1.75x", SPEED_175_ID, true, -1, 6, "MENU_SET_175"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("1.5x", SPEED_150_ID, true, -1, 7, "MENU_SET_150"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem("1.35x", SPEED_135_ID, true, -1, 8, "MENU_SET_135"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem(Strings.PLAYBACK_SPEED_NORMAL, SPEED_NORMAL_ID, true, -1, 9, "MENU_SET_NORMAL"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem(Strings.PLAYBACK_SPEED_FASTER, SPEED_FASTER_ID, false, -1, 10, "MENU_SET_FASTER"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem(Strings.PLAYBACK_SPEED_SLOWER, SPEED_SLOWER_ID, false, -1, 11, "MENU_SET_SLOWER"));
		MenuOrderManager.playbackSpeedMenuItems.add(new CheckableItem(Strings.PLAYBACK_SPEED_OPTIONS, SPEED_OPTIONS_ID, true, -1, 12, "MENU_SPEED_OPTIONS"));
	}

	// in DAR.fm mode a fixed set of items moves to the top of the main menu
	private static void sortMenuForDarFm() {

		// Two passes build the new list: the first pulls the five head ids in the fixed order
		// given, numbering them 0 to 4 and forcing them checked; the second appends every other
		// item in its previous order, continuing the numbering. A head id not in the list is
		// skipped without taking a position, and entries that are not CheckableItem are left out
		// of the rebuilt list.
		if (Options.darFmMode) {
			LinkedList<OptionItem> newMenuList = new LinkedList<OptionItem>();
			int head = 0;
			int[] headItemIds = new int[] {DARFM_ID, PLAYBACK_SPEED_ID, OPTIONS_ID, FEEDBACK_ID, QUIT_ID};
			for (int headItemId : headItemIds) {
				for (OptionItem optionItem : (LinkedList<OptionItem>) MenuOrderManager.menuItems) {
					if (!(optionItem instanceof CheckableItem)) continue;
					CheckableItem checkableItem = (CheckableItem) optionItem;
					if (checkableItem.itemId == headItemId) {
						checkableItem.count = head;
						checkableItem.checked = true;
						newMenuList.add(checkableItem);
						head++;
						break;
					}
				}
			}
			for (OptionItem optionItem : (LinkedList<OptionItem>) MenuOrderManager.menuItems) {
				if (!(optionItem instanceof CheckableItem)) continue;
				CheckableItem checkableItem = (CheckableItem) optionItem;
				if (checkableItem.itemId == DARFM_ID || checkableItem.itemId == PLAYBACK_SPEED_ID || checkableItem.itemId == OPTIONS_ID
						|| checkableItem.itemId == FEEDBACK_ID || checkableItem.itemId == QUIT_ID) continue;

				checkableItem.count = head;
				newMenuList.add(checkableItem);
				head++;
			}
			MenuOrderManager.menuItems.clear();
			MenuOrderManager.menuItems.addAll(newMenuList);
		}
	}

	/**
	 * Stores the target playlist before the picker opens, so the REQUEST_ADD_TO_PLAYLIST result
	 * knows where to add.
	 */
	public void openPlaylistForAdd(long playlistId) {
		pendingPlaylistId = playlistId;
		Intent intent = new Intent(this, PlaylistsManagerTabActivity.class);
		intent.putExtra("com.astroplayermedia_library_add_to_playlist", true);
		startActivityForResult(intent, REQUEST_ADD_TO_PLAYLIST);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		log("onDestroy()");

		// Unbinds only when connected; the static controller and receivers are kept for the next
		// creation.
		if (PlayerServiceClient.isConnected()) {
			PlayerServiceClient.unbind(getApplicationContext());
		}

		isActive = false;
	}

	public void openQuickHelp() {
		startActivity(new Intent(this, QuickHelpActivity.class));
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		String [] titles = {Strings.UNDO, Strings.REDO, Strings.BOOKMARKS, Strings.HISTORY};
		String [] titles9 = {Strings.LOAD_COLD_LIGHT, "Plain", "Music", "Music White", "Custom", Strings.LOAD_CUSTOM_VIEW};
		Dialog dialog;
		switch (id) {

		case DIALOG_EXIT:
			dialog = Dialogs.taggedCheckBoxDialog(this, Strings.CONFIRMATION, Strings.EXIT_CONFIRMATION, Strings.DONT_ASK_AGAIN,
					Options.skipExitConfirmation, new ExitConfirmListener(this), "skipExitConfirmation").create();
			break;

		case DIALOG_EXIT_HIDE:
			dialog = Dialogs.threeButtonCheckBoxDialog(this, Strings.CONFIRMATION, Strings.EXIT_CONFIRMATION,
					Strings.SAVE_AND_DONT_ASK_AGAIN, Options.skipExitHideConfirmation, new ExitSaveListener(this),
					new ExitHideListener(this), new ExitCancelListener(this)).create();
			break;

		case DIALOG_HISTORY:
			dialog = Dialogs.listDialog(this, Strings.HISTORY, titles, new HistoryDialogListener(this));
			break;

		case DIALOG_SLEEP_TIMER:
			SleepTimerListener picker = new SleepTimerListener(this, PlayerServiceClient.getSleepTime());
			dialog = Dialogs.timePickerDialog(this, Strings.SLEEP_TIMER, Strings.SLEEP_TIMER_COMMENT, picker, null, picker.getSleepTime(), picker);
			break;

		case DIALOG_PLAYBACK_SPEED:

			String [] titles2;

			// Builds the speed choices in menu order, keeping only checked items and matching each
			// by its description string; titles are then taken from the chosen tasks' labels so
			// list positions line up with menuList for SpeedMenuListener.
			List <NamedTask> menuList = new ArrayList<NamedTask>();
			for (OptionItem menuItem : (LinkedList<OptionItem>) MenuOrderManager.playbackSpeedMenuItems) {
				if (!(menuItem instanceof CheckableItem)) continue;
				CheckableItem checkableItem = (CheckableItem) menuItem;

				if (!checkableItem.isChecked()) continue;

				if (checkableItem.description.equals("MENU_SET_600")) menuList.add(new SpeedSetItem600(this, "6.0x"));
				if (checkableItem.description.equals("MENU_SET_500")) menuList.add(new SpeedSetItem500(this, "5.0x"));
				if (checkableItem.description.equals("MENU_SET_400")) menuList.add(new SpeedSetItem400(this, "4.0x"));
				if (checkableItem.description.equals("MENU_SET_300")) menuList.add(new SpeedSetItem300(this, "3.0x"));
				if (checkableItem.description.equals("MENU_SET_250")) menuList.add(new SpeedSetItem250(this, "2.5x"));
				if (checkableItem.description.equals("MENU_SET_200")) menuList.add(new SpeedSetItem200(this, "2.0x"));
				if (checkableItem.description.equals("MENU_SET_175")) menuList.add(new SpeedSetItem175(this, "1.75x"));
				if (checkableItem.description.equals("MENU_SET_150")) menuList.add(new SpeedSetItem150(this, "1.5x"));
				if (checkableItem.description.equals("MENU_SET_135")) menuList.add(new SpeedSetItem135(this, "1.35x"));
				if (checkableItem.description.equals("MENU_SET_NORMAL")) menuList.add(new SpeedSetItemNormal(this, Strings.PLAYBACK_SPEED_NORMAL));
				if (checkableItem.description.equals("MENU_SET_FASTER")) menuList.add(new SpeedSetItemFaster(this, Strings.PLAYBACK_SPEED_FASTER));
				if (checkableItem.description.equals("MENU_SET_SLOWER")) menuList.add(new SpeedSetItemSlower(this, Strings.PLAYBACK_SPEED_SLOWER));
				if (checkableItem.description.equals("MENU_SPEED_OPTIONS")) menuList.add(new SpeedSetItemOptions(this, Strings.PLAYBACK_SPEED_OPTIONS));
			}

			titles2 = new String[menuList.size()];
			int titleIndex = 0;
			for (NamedTask ni : menuList)
			{
				titles2[titleIndex] = ni.label;
				titleIndex++;
			}

			String dlgTitle = Strings.MENU;
			// With every speed item unchecked there is nothing to list, so the superclass default
			// is used.
			if (menuList.size() != 0) dialog = Dialogs.listDialog(instance, dlgTitle, titles2, new SpeedMenuListener(this, menuList));
			else dialog = super.onCreateDialog(id);
			break;

		case DIALOG_SELECT_VIEW:
			dialog = Dialogs.listDialog(this, Strings.SELECT_VIEW, titles9, new ViewSelectListener(this));
			break;

		default: dialog = super.onCreateDialog(id); break;
		}

		return dialog;
	}

	private void startLibraryScanTask() {
		showProgress();
		new Thread(new LibraryScanTask(this)).start();
	}

	private void startTagRescanTask() {
		showProgress();
		new Thread(new TagRescanTask(this)).start();
	}

	public void openPlaybackSpeedScreen() {
		Dialogs.showToast(Strings.PLAYBACK_SPEED_HINT, this);
		startActivity(new Intent(this, PlaybackSpeedOptions.class));
	}

	/**
	 * Receiver and filter are created once, but registerReceiver runs on every call; priority 1000
	 * places this receiver early among ordered broadcast receivers.
	 */
	public void registerCameraButton() {
		if (cameraReceiver == null) {
			cameraReceiver = new KeysIntentReceiver();
			cameraButtonFilter = new IntentFilter();
			cameraButtonFilter.addAction(Intent.ACTION_CAMERA_BUTTON);
			cameraButtonFilter.setPriority(1000);
		}
		registerReceiver(cameraReceiver, cameraButtonFilter);
	}

	/**
	 * Must follow registerCameraButton, since Android rejects unregistering a receiver that is not
	 * registered.
	 */
	public void unregisterCameraButton() {
		unregisterReceiver(cameraReceiver);
	}

	/**
	 * Empty locations are ignored; the start offset is passed as the "position" extra.
	 */
	public void playVideo(String videoLocation, int offset) {
		if (StringUtils.isEmpty(videoLocation)) return;

		Intent intent = new Intent(this, VideoActivity.class);
		intent.setData(Uri.parse(videoLocation));
		intent.putExtra("position", offset);
		startActivity(intent);
	}

	/**
	 * Overridden so finishing only sends the task to the background; the activity and its static
	 * state stay alive, and real exit goes through terminateApplication.
	 */
	@Override
	public void finish() {
		moveTaskToBack(true);
	}

	public void quitApplication() {
		runOnUiThread(new QuitTask(this));
	}

	public void updateActivityUi(Activity activity) {
		runOnUiThread(new ActivityUiTask(this, activity));
	}

	/**
	 * The screen is hidden and playback paused, options are saved (through the backup path when
	 * auto backup is on), and then the process ends.
	 */
	public void closeAndBackup() {
		hideAndMinimize();

		if (Options.autoBackup) {
			performAutoBackup();
		} else AppInit.saveOptions();

		closeApplication();
	}

	/**
	 * Backs up only when at least one ONE_DAY_MS has passed since lastBackup, by integer division,
	 * so a shorter gap gives 0 and only options are saved. If the folder can neither be found nor
	 * created, a toast is shown and nothing is saved here.
	 */
	private void performAutoBackup() {
		String date = backupDateFormat.format(new Date());
		long now = System.currentTimeMillis();

		long ndaysago = now - Options.lastBackup;

		File folder = new File(Options.autoBackupFolder);
		if (folder.isDirectory() || folder.mkdirs()) {
			// Old backups are pruned before the new one is written, so right after a backup the
			// folder can hold one more than the rotation count.
			deleteOldBackups(folder);
		} else {
			Dialogs.showToast(Strings.AUTO_BACKUP_FOLDER_ERROR, this);
			return;
		}

		if (ndaysago / AppConstants.ONE_DAY_MS >= 1) {
			// The date is appended straight to the folder path, so the folder option needs its
			// trailing separator.
			File backupFile = new File(Options.autoBackupFolder + date + "_autobackup_SelriZoBeta_config.zip");
			// The new backup time is stored before the backup is created.
			Options.lastBackup = now;
			AppInit.saveOptions(); // store updated backup time
			BackupController.createBackup(date, backupFile, true);

		} else AppInit.saveOptions();
	}

	/**
	 * Collects every file whose name contains "_autobackup", sorts the paths so the oldest
	 * timestamp comes first, and deletes from the front until at most autoBackupRotationMode
	 * remain. Example: five files with mode 3 lose the two oldest; mode 0 deletes all.
	 */
	private void deleteOldBackups(File folder) {
		LinkedList<String> filesToDelete = new LinkedList<String>();

		File[] fileList = folder.listFiles();
		if (fileList != null) {
			for (File f : fileList) {
				if (f.getName().contains("_autobackup"))
					filesToDelete.addFirst(f.getAbsolutePath());
			}
			Collections.sort(filesToDelete);
			while (filesToDelete.size() > Options.autoBackupRotationMode) {
				File fileToDelete = new File(filesToDelete.removeFirst());
				fileToDelete.delete();
			}
		}
	}

	public void minimizeAndClose() {
		hideAndMinimize();
		closeApplication();
	}

	private void hideAndMinimize() {
		PlayerServiceClient.pause();
		moveTaskToBack(false);
		setVisible(false);
	}

	public void closeApplication() {
		terminateApplication((Activity) instance);
	}

	/**
	 * Cleanup comes before System.exit(0) because the process ends there; with a null activity the
	 * service stop and shake-stop broadcast are skipped but the process still exits.
	 */
	public static void terminateApplication(Activity activity) {
		FeedDownloadManager.getInstance().cancelAll();
		Log.d("SELRIZO", "Class MainActivity: method closeApplication");
		RSSMap.getInstance().clear();
		SubscriptionController.shutdown();
		if (activity != null) {
			PlayerServiceClient.stop(activity.getApplicationContext());
			isActive = false;
			Intent intent = new Intent("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
			intent.putExtra("COMMAND", BroadShakeCommander.COMMAND_STOP);
			activity.sendBroadcast(intent);
		}
		System.exit(0);
	}

	public void openPlaylistSort(long playlistId) {
		Intent intent = new Intent(this, SortPlaylistController.class);
		intent.putExtra("PlayListId", playlistId);
		startActivity(intent);
	}

	public void refreshPlaybackUi() {
		runOnUiThread(new PlaybackRefreshTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers only while the receiver object exists; onPause sets it to null after
		// unregistering.
		if (taggerReceiver != null) {
			registerTaggerReceiver();
		}

		log("onResume()");

		// Reconnects to the service, reloads options and makes the controller the progress
		// listener again after onPause removed it.
		if (!running) {
			PlayerServiceClient.bind(getApplicationContext());

			refreshDisplay();

			AppInit.loadOptions();
			if (controller != null) {
				controller.onStartPlayback();
				PlayerServiceClient.setListener(controller);

				// -1 values with the current track make the controller redraw without a new
				// position.
				controller.onProgress(-1L, -1, PlayerServiceClient.getCurrentTrack());

				// Position syncing is started only while the service is connected and actually
				// playing.
				if (PlayerServiceClient.isConnected() && PlayerServiceClient.isPlaying()) {
					controller.getSyncer().startSync();
				}

				// Music views restart their auto-hide timer; GL player views resume rendering and
				// pick up any volume level change made while paused.
				if (controller.getView() instanceof MusicViewController) {
					controller.refreshView();
					controller.cancelHideTimer();
					controller.startHideTimer();
				} else if (controller.getView() instanceof PlayerLayout
						&& ((PlayerLayout) controller.getView()).getGlPlayer() != null) {
					PlayerLayout v = (PlayerLayout) controller.getView();
					v.getGlPlayer().onResume();

					// The small bar is updated only when its value differs from
					// ProgressUtils.getLevel.
					if (v.getSmallProgressBar().getProgress() != ProgressUtils.getLevel(this)) {
						v.getSmallProgressBar().setProgress(ProgressUtils.getLevel(this));
					}
				}

				((CoverView) controller.getView()).show();
				((CoverView) controller.getView()).refresh();
				((CoverView) controller.getView()).hide();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		log("onPause()");

		// Dialogs are dismissed and the tagger receiver is released before the activity leaves the
		// foreground.
		dismissDialogSafely();

		if (taggerReceiver != null) {
			unregisterReceiver(taggerReceiver);
			taggerReceiver = null;
		}

		if (shouldPauseOnStop) {
			controller.cancelHideTimer();
		}

		if (controller != null) {
			// Removing the listener stops progress callbacks from reaching views while paused;
			// onResume sets it again.
			PlayerServiceClient.setListener(null); // unregister progress listener

			if (PlayerServiceClient.isConnected() && PlayerServiceClient.isPlaying()) {
				controller.getSyncer().restartSync();
			}
		}

		// The GL player is paused when present; a missing controller or view here ends in the
		// catch and is reported.
		try {
			if (controller.getView() instanceof PlayerLayout
					&& ((PlayerLayout) controller.getView()).getGlPlayer() != null) {
				((PlayerLayout) controller.getView()).getGlPlayer().onPause();
			}
		}
		catch (NullPointerException e) {
			CrashReporter.report(e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before finish is called, so the next start shows the activity
		// normally.
		if (finishOnStart) {
			finishOnStart = false;
			finish();
		}
	}

	/**
	 * Does nothing until an activity exists; the dialog is posted through a CommonHandler rather
	 * than shown directly.
	 */
	public static void showSleepTimer() {
		if (instance != null) {
			showSleepTimerFor((Activity) instance);
		}
	}

	public static void showSleepTimerFor(Activity activity) {
		new CommonHandler().post(new DialogRunner(activity));
	}

	private void openFile(String filePath) {
		// Only existing regular files and content strings are opened; anything else is ignored
		// without a message.
		if (new File(filePath).isFile() || filePath.startsWith("content://")) {
			showProgress();
			new Thread(new OpenFileTask(this, filePath)).start();
		}
	}

	private void runInBackground(Runnable task) {
		CommonHandler handler = new CommonHandler();

		new Thread(new RetryRunnable(this, task, handler)).start();
	}

	/**
	 * Reads the "_data" column of the first row; returns null when the query gives no cursor or no
	 * rows, when the column is missing, or when an exception is reported.
	 */
	public String getPathFromUri(String contentUri) {
		try {
			Cursor cursor = getApplicationContext().getContentResolver().query(Uri.parse(contentUri), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex("_data");
				if (columnIndex == -1) {
					cursor.close();
					return null;
				}
				String path = cursor.getString(columnIndex);
				cursor.close();
				return path;
			}
			if (cursor != null) cursor.close();
		} catch (Exception e) {
			CrashReporter.report(e, true);
		}
		return null;
	}

	public void openSkinSelector() {
		startActivity(new Intent(this, SkinSelectorController.class));
	}

	/**
	 * Failures while restoring saved state are swallowed and logged instead of crashing the
	 * re-created activity.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		log("onRestoreInstanceState()");
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			log("change orientation exception on vega skin");
		}
	}

	private Message buildMessage(int action, Object data) {
		return messageHandler.obtainMessage(action, data);
	}

	/**
	 * True when an action is bound for this press type and its name ends with ActionVolumeUp or
	 * ActionVolumeDown; && binds tighter than ||, so each null check guards only its own name
	 * test.
	 */
	private boolean isVolumeActionBound(HotkeyType volumeHotkey, String pressType) {
		return
		ActionProcessor.findKeyAction(volumeHotkey, pressType) != null &&
		ActionProcessor.findKeyAction(volumeHotkey, pressType).getName().endsWith("ActionVolumeUp") ||
		ActionProcessor.findKeyAction(volumeHotkey, pressType) != null &&
		ActionProcessor.findKeyAction(volumeHotkey, pressType).getName().endsWith("ActionVolumeDown");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Volume keys always return true, so the system does not also change the volume; other
		// keys go to PlaybackLocked first and reach the superclass only if it does not handle
		// them.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN: {

				HotkeyType volumeHotkey = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? HotkeyType.keyVolumeUp : HotkeyType.keyVolumeDown;
				boolean isLongPress = isLongPress(event);
				// Once a long press is seen or the key is already held, every repeated key-down
				// runs the long-press behaviour; a plain first key-down only clears the flag and
				// leaves the short press to onKeyUp.
				switch (volumeKeyHeld || isLongPress ? 1 : 0) {
					case 0:
						volumeKeyHeld = false;
						break;

					case 1:
						volumeKeyHeld = true;

						// With no long-press action, or one that is itself a volume action, the
						// volume is stepped directly; any other bound action is dispatched under
						// the "Long" press type.
						if (ActionProcessor.findKeyAction(volumeHotkey, "Long") == null || isVolumeActionBound(volumeHotkey, "Long")) {
							// default behaviour
							adjustVolume(keyCode);
						} else {
							ActionProcessor.dispatchKeyAction(volumeHotkey, "Long");
						}
						break;
				}
			}
			break;

			default: {
				if (!PlaybackLocked.handleKeyDown(keyCode, event, this))
					result = super.onKeyDown(keyCode, event);
			}
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN: {

				HotkeyType volumeHotkey = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? HotkeyType.keyVolumeUp : HotkeyType.keyVolumeDown;
				// A release after a long press only clears the flag; otherwise the short-press
				// action ("") runs, or the volume is stepped when none is bound or it is a volume
				// action.
				if (volumeKeyHeld) {
					volumeKeyHeld = false;
				} else {
					if (ActionProcessor.findKeyAction(volumeHotkey, "") == null || isVolumeActionBound(volumeHotkey, "")) {
						// default behaviour
						adjustVolume(keyCode);
					} else {
						// The short-press action goes through messageHandler as message 1 rather
						// than running inside the key callback.
						messageHandler.sendMessage(buildMessage(1, volumeHotkey));
					}
					volumeKeyHeld = false;
				}
			}
			break;

			default: {
				// In customize mode Back and Menu only leave that mode; Back with a panel showing
				// calls the controller's onStopPlayback; other keys go to PlaybackLocked and then
				// the superclass.
				if (isCustomizeMode && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
					disableCustomizeButtons();
				} else if (keyCode == KeyEvent.KEYCODE_BACK && controller.isShowingPanel()) {
					controller.onStopPlayback();
				} else {
					result = PlaybackLocked.handleKeyUp(keyCode);

					if (!result) {
						result = super.onKeyUp(keyCode, event);
					}
				}
			}
		}

		return result;
	}

	private void adjustVolume(int keyCode) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: {
				// With the Vega view showing a PlayerLayout, the volume changes through
				// ProgressUtils by one step and the player view is refreshed on the UI thread;
				// otherwise the music stream is raised with the system volume UI.
				if (Options.newVegaViewEnabled && controller.getView() instanceof PlayerLayout) {
					PlayerLayout view = (PlayerLayout) controller.getView();
					ProgressUtils.changeVolume(this, 1);
					runOnUiThread(new PlayerRefreshTask(this, view));
				} else {
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				}
			}
			break;

			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				// Mirrors the raise case with a step of -1 and a different refresh task.
				if (Options.newVegaViewEnabled && controller.getView() instanceof PlayerLayout) {
					PlayerLayout view = (PlayerLayout) controller.getView();
					ProgressUtils.changeVolume(this, -1);
					runOnUiThread(new LibraryRefreshTask(this, view));
				} else {
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				}
			}
			break;
		}
	}

	// KeyEvent.isLongPress() is looked up by reflection
	private boolean isLongPress(KeyEvent event) {
		boolean result = false;
		try {
			// Reflection keeps the call working where the method is absent; any reflection failure
			// is reported and counts as a short press.
			Method m = event.getClass().getMethod("isLongPress");
			result = (Boolean) m.invoke(event);
		} catch (NoSuchMethodException e) {
			CrashReporter.report(e);
		} catch (InvocationTargetException e) {
			CrashReporter.report(e);
		} catch (IllegalAccessException e) {
			CrashReporter.report(e);
		}

		return result;
	}

	private void disableCustomizeButtons() {
		isCustomizeMode = false;
		// The current toast is cancelled first so the exit message shows at once.
		cancelToast();
		Dialogs.showToast(Strings.EXIT_CUSTOMIZE_BUTTONS_MODE, this);
	}

	public void refreshSkinUi() {
		runOnUiThread(new AudioSourceDialog(this));
	}

	public static boolean isNewLayoutActive() {
		return PlayerPrefs.customLayoutsEnabled && isCustomViewVisible();
	}

	/**
	 * The custom view counts as visible unless the music view or Vega view is on, or the skin file
	 * for the current orientation is "Plain". Example: in portrait with the portrait file "Plain",
	 * this returns false.
	 */
	public static boolean isCustomViewVisible() {
		boolean isLandscape = getOrientation() == 0;

		return !(Options.showMusicView || Options.newVegaViewEnabled ||
				(isLandscape && Options.customViewFileNameLandscape.equals("Plain")) ||
				(!isLandscape && Options.customViewFileNamePortrait.equals("Plain")));
	}

	/**
	 * Static listeners are set before the controller is asked to attach them, so the attach calls
	 * have listeners to use.
	 */
	private void initGestureAndTouch() {
		clickListener = this;
		gestureDetector = new GestureDetector(new SwipeGestureListener());
		touchListener = new ActivityTouchListener(this);
		getController().attachTouchListener();
		getController().attachClickListener();
	}

	public static View.OnTouchListener getTouchListener() {
		return touchListener;
	}

	public static View.OnClickListener getClickListener() {
		return clickListener;
	}

	/**
	 * The activity is registered as the shared click listener, but its own handler takes no
	 * action.
	 */
	@Override
	public void onClick(View view) {
	}

	public void openCustomButtonsController() {
		startActivity(new Intent(this, CustomActionButtonsController.class));
	}

	/**
	 * Stores the button and its name in static fields of the button screens, then shows the
	 * action-buttons dialog on the UI thread.
	 */
	public void selectButtonImage(ImageButton button, String name) {
		cancelToast();
		CustomActionButtonsController.button = button;
		ImagesForCustomButton.targetButton = button;
		CustomActionButtonsController.selectedName = name;
		ActionButtonsDialog task = new ActionButtonsDialog(this);
		instance.runOnUiThread(task);
	}

	/**
	 * The image chosen for a custom button from the predefined ones.
	 */
	public void selectButtonImage(ImageButton button, int resId) {
		getController().setButtonIcon(button, resId);
	}

	/**
	 * Picks a single .png or .jpg from the audio folder; the result returns as
	 * REQUEST_BUTTON_IMAGE.
	 */
	public void pickButtonImage() {
		Intent intent = new Intent(this, OpenFileController.class);
		intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
		String[] options = { ".png", ".jpg" };
		intent.putExtra(OpenFileController.EXTRA_FILES, options);
		intent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
		intent.putExtra(OpenFileController.EXTRA_DELETE_ACTION, true);
		intent.putExtra(OpenFileController.EXTRA_ROOT, Options.audioFolder);
		startActivityForResult(intent, REQUEST_BUTTON_IMAGE);
	}

	/**
	 * Enters customize mode only when options allow it, and blocks custom button actions while it
	 * lasts.
	 */
	public static void enableCustomButtonsMode() {
		if (Options.enableCustomButtonsMode) {

			isCustomizeMode = true;
			customButtonsAllowed = false;
			new Thread(new ModeChangeToastTask()).start();
		}
	}

	private void openButtonImages() {
		startActivity(new Intent(this, ImagesForCustomButton.class));
	}

	private void cancelToast() {
		if (toast != null) toast.cancel();
	}

	private static void log(String text) {
		Log.d("SELRIZO", "MainActivity: " + text);
	}

	public void refreshQueue(boolean shouldClearQueue) {
		// Runs only when more than one playlist exists.
		if (PlaylistManager.getInstance().getAllPlaylists().size() > 1) {
			showProgress();
			new Thread(new PlaybackModeTask(this, shouldClearQueue)).start();
		}
	}

	/**
	 * Receiver and filter are created once when missing; each call registers them again on
	 * instance.
	 */
	public void registerTaggerReceiver() {
		if (taggerReceiver == null) {
			taggerReceiver = new TaggerBroadcastReceiver(this);
			taggerFilter = new IntentFilter();
			taggerFilter.addAction("TAGGER_THREAD");
			taggerFilter.setPriority(1000);
		}
		instance.registerReceiver(taggerReceiver, taggerFilter);
	}

	/**
	 * Listens for the three callback actions; like the tagger receiver, it is created once and
	 * registered on instance.
	 */
	public void registerCallbackReceiver() {
		if (callbackReceiver == null) {
			callbackReceiver = new CallbackBroadcastReceiver(this);
			callbackFilter = new IntentFilter();
			callbackFilter.addAction("astro.callback.yes");
			callbackFilter.addAction("astro.callback.no");
			callbackFilter.addAction("astro.callback.no.conn");
		}
		instance.registerReceiver(callbackReceiver, callbackFilter);
	}

	private void showSoundSettings() {
		// On API 11 and above with a hardware-accelerated view, only an info message is shown; the
		// sound screen opens directly in experimental mode with the android equalizer, and
		// otherwise a confirmation dialog tagged "skipEqConfirmation" comes first.
		if (DeviceInfo.sdkVersion >= 11 && controller.getView().isHardwareAccelerated()) {
			Dialogs.infoMessageDialog(this, "Information", Strings.DISABLE_HARDWARE_ACCELERATION).show();
		} else if (Options.useExperimentalPlayerMode && Options.equalizerMode.equals("android")) {
			openSoundSettingsActivity();
		} else {
			Dialogs.taggedCheckBoxDialog(this, Strings.CONFIRMATION, Strings.SOUND_SETTINGS_CONFIRMATION, Strings.DONT_ASK_AGAIN, false,
					new ExperimentalModeListener(this), "skipEqConfirmation").show();
		}
	}
}
