/*
 * Builds a two-level Android preference tree for the application's settings when an instance is
 * constructed, and exposes its nodes through public fields for the caller to read afterwards. The
 * constructor runs createPreferences, which makes each screen and item and gives it the shared
 * layout, a title and usually a summary from Strings. It then runs arrangeHierarchy, which
 * attaches the section screens to rootScreen and the items to their sections in display order. The
 * two steps must run in that order, because the second only dereferences nodes the first has
 * assigned. Static state is read once at build time: Options sets one checkbox's enabled state and
 * the tail of one summary, and AppConstants and FeatureFlags decide whether two screens are
 * attached at all. No keys, default values or click listeners are set here.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.Strings;
import com.selrizo.components.dialogs.VegaListPreference;
import com.selrizo.components.options.Options;
import com.selrizo.gui.video.options.OptionsController;

/**
 * There is no separate build method: constructing an instance does all the work, and the caller
 * then takes rootScreen, a section screen or an individual item from the public fields. The fields
 * are assigned during construction and not reassigned by this class, so two instances hold two
 * independent trees and share no nodes.
 */
public class SettingsPreferenceBuilder {

	/**
	 * One layout resource for every node that calls setLayoutResource below, so changing this id
	 * restyles the whole tree at once. rootScreen is the only node created here without it and
	 * keeps the framework default.
	 */
	public static final int preferenceLayout = com.selrizo.R.layout.preference;
	/**
	 * Section screens. Each one comes from PreferenceManager.createPreferenceScreen, so it is a
	 * nested PreferenceScreen rather than a plain row. arrangeHierarchy alone decides which items
	 * appear inside it and where it sits under rootScreen.
	 */
	public PreferenceScreen videoScreen;
	public PreferenceScreen bookmarksScreen;
	public PreferenceScreen playbackSpeedScreen;
	public PreferenceScreen podcastsScreen;
	public PreferenceScreen darfmScreen;
	public PreferenceScreen scrobblingScreen;
	public PreferenceScreen namePatternScreen;
	public PreferenceScreen shakeScreen;
	public PreferenceScreen musicBrowserScreen;
	public PreferenceScreen playlistsScreen;
	public PreferenceScreen notificationsScreen;
	public PreferenceScreen customLockScreen;
	public PreferenceScreen userInterfaceScreen;
	public PreferenceScreen headsetScreen;
	public PreferenceScreen voiceCommandScreen;
	public PreferenceScreen toolsScreen;
	public PreferenceScreen backupScreen;
	/**
	 * Title-only Preference rows listed under voiceCommandScreen. They have no summary and no
	 * value widget, so on screen they show just their title.
	 */
	public Preference playResumePreference;
	public Preference pausePreference;
	public Preference nextPreference;
	public Preference previousPreference;
	public Preference forwardPreference;
	public Preference backPreference;
	/**
	 * Its enabled state is taken from Options.newVegaViewEnabled once, in createPreferences, and
	 * is not refreshed afterwards.
	 */
	public CheckBoxPreference newVegaViewPreference;
	public PreferenceScreen menuConfigScreen;
	public PreferenceScreen mainMenuScreen;
	public PreferenceScreen playlistMenuScreen;
	public PreferenceScreen playbackSpeedMenuScreen;
	public PreferenceScreen coverArtScreen;
	/**
	 * Declared as Preference, but createPreferences assigns it a PreferenceScreen. Code that wants
	 * to call addPreference on it through this field has to cast it first.
	 */
	public Preference hotkeysScreen;
	public CheckBoxPreference pauseIconVisiblePreference;
	public CheckBoxPreference expandCoverArtPreference;
	public CheckBoxPreference allowCoverArtDownloadPreference;
	public CheckBoxPreference reservedPreference;
	public CheckBoxPreference wifiCoverPreference;
	/**
	 * Declared as ListPreference but holds a VegaListPreference. This class sets no entries on it,
	 * unlike tapScreenPreference and backButtonPreference.
	 */
	public ListPreference coverArtOptionsPreference;
	public Preference coverArtCurrentFilePreference;
	public Preference removeCoverArtPreference;
	public PreferenceScreen tagScannerScreen;
	public CheckBoxPreference tagScannerFixEncodingPreference;
	public Preference rescanPreference;
	public CheckBoxPreference autoBackupPreference;
	public ListPreference backupRotationPreference;
	public CheckBoxPreference activateLockScreenPreference;
	public ListPreference trackInfoFontSizePreference;
	public ListPreference playlistFontSizePreference;
	public ListPreference plusButtonPreference;
	public ListPreference headerFontSizePreference;
	public ListPreference lyricFontSizePreference;
	public ListPreference systemInfoFontSizePreference;
	public Preference goToActionsPreference;
	public Preference resetLockScreenActionsPreference;
	public Preference resetSkinButtonsPreference;
	public CheckBoxPreference advancePrevBehaviourPreference;
	public CheckBoxPreference longClickRepeatPreference;
	public CheckBoxPreference startByHeadsetPreference;
	public CheckBoxPreference beepSignalPreference;
	public CheckBoxPreference customLockScreenHomePreference;
	/**
	 * This is one of five NumberPickerPreference fields. This one goes into userInterfaceScreen,
	 * and the four rewind-interval and rewind-delay pickers go into bookmarksScreen.
	 */
	public NumberPickerPreference forwardRewindIntervalPreference;
	public CheckBoxPreference autoRewindAfterCallPreference;
	public NumberPickerPreference afterCallRewindIntervalPreference;
	public CheckBoxPreference autoRewindOnLongPausePreference;
	public NumberPickerPreference autoRewindLongPauseDelayPreference;
	public NumberPickerPreference autoRewindLongPauseIntervalPreference;
	public CheckBoxPreference autoRewindOnBookmarkPreference;
	public NumberPickerPreference autoRewindBookmarkIntervalPreference;
	public CheckBoxPreference activateFlipPreference;
	public PreferenceScreen customButtonsScreen;
	public CheckBoxPreference activateCustomButtonsPreference;
	public CheckBoxPreference showImageFilesPreference;
	public CheckBoxPreference selectAllChildrenPreference;
	public CheckBoxPreference showArtistsTabPreference;
	public CheckBoxPreference showAlbumsTabPreference;
	public CheckBoxPreference showSongsTabPreference;
	public CheckBoxPreference showGenresTabPreference;
	/**
	 * A screen nested inside userInterfaceScreen rather than under rootScreen. This class gives it
	 * a title and summary but no children.
	 */
	public PreferenceScreen charsetListScreen;
	public CheckBoxPreference drawTextLockScreenPreference;
	public CheckBoxPreference oldStyleFileDialogPreference;
	public CheckBoxPreference showMediaFoldersPreference;
	public CheckBoxPreference subtitlesPreference;
	public CheckBoxPreference backgroundVideoPreference;
	/**
	 * The only two list preferences whose entries and entry values are set in this class. Both use
	 * PreferenceEntries arrays.
	 */
	public ListPreference tapScreenPreference;
	public ListPreference backButtonPreference;
	/**
	 * The top container whose children are the section screens. Callers take this field to show
	 * the whole tree.
	 */
	public PreferenceScreen rootScreen;
	/**
	 * Attached first under rootScreen. arrangeHierarchy adds no children to it.
	 */
	public PreferenceScreen generalScreen;
	public CheckBoxPreference showLyricsAutoPreference;
	public CheckBoxPreference oneSkinPreference;
	/**
	 * The skip-confirmation checkboxes below all end up in notificationsScreen, in the same order
	 * as they are declared and created.
	 */
	public CheckBoxPreference skipRemoveSubscriptionConfirmPreference;
	public CheckBoxPreference skipExitConfirmPreference;
	public CheckBoxPreference skipExitHideConfirmPreference;
	public CheckBoxPreference skipDeleteSdCardConfirmPreference;
	public CheckBoxPreference skipRestartWhileRestoringPreference;
	public CheckBoxPreference skipDeleteHotkeyPreference;
	public CheckBoxPreference skipDeleteStaleBookmarksPreference;
	public CheckBoxPreference skipDeleteAllBookmarksPreference;
	public CheckBoxPreference skipDeleteOldBookmarksPreference;
	public CheckBoxPreference skipHotkeyConflictPreference;
	public CheckBoxPreference skipPlaylistDeletingPreference;
	public CheckBoxPreference showModesHintPreference;
	public CheckBoxPreference rememberTrackPositionPreference;
	public CheckBoxPreference continuesPlayingPreference;
	public CheckBoxPreference headsetPlugResumePreference;
	public CheckBoxPreference autoBookmarksPreference;
	public ListPreference languagePreference;
	public ListPreference doubleClickDelaysPreference;
	public ListPreference longClickDelaysPreference;
	public ListPreference longClickRepeatDelaysPreference;
	public ListPreference musicViewRatingPreference;

	/**
	 * Kept for the lifetime of the builder, although only the construction-time calls in this
	 * class read it.
	 */
	private Context context;
	private PreferenceManager preferenceManager;

	/**
	 * Both arguments are stored before initialize runs, because every creation call reads them. A
	 * null preferenceManager makes the first createPreferenceScreen call throw a
	 * NullPointerException, so the constructor fails before any field is usable.
	 */
	public SettingsPreferenceBuilder(PreferenceManager preferenceManager, final Context context) {
		this.context = context;
		this.preferenceManager = preferenceManager;
		// Runs inside the constructor, so the caller never sees a partly built tree.
		initialize();
	}

	/**
	 * Order matters here. arrangeHierarchy dereferences every node it links, so calling it before
	 * createPreferences would throw a NullPointerException on the first rootScreen.addPreference.
	 */
	private void initialize() {
		createPreferences();
		arrangeHierarchy();
	}

	/**
	 * Creates the nodes without linking any of them. The repeated pattern is: construct, set the
	 * shared layout, set the title, and for most nodes set a summary. Screens come from
	 * preferenceManager, while items use plain constructors and only join the manager's tree when
	 * arrangeHierarchy adds them to a group. The order of creation has no effect on display order.
	 */
	private void createPreferences() {
		// Gets a title and summary but, as arrangeHierarchy shows, no children.
		generalScreen = preferenceManager.createPreferenceScreen(context);
		generalScreen.setLayoutResource(preferenceLayout);
		generalScreen.setTitle(Strings.GENERAL);
		generalScreen.setSummary(Strings.GENERAL_DESCRIPTION);
		showLyricsAutoPreference = new CheckBoxPreference(context);
		showLyricsAutoPreference.setLayoutResource(preferenceLayout);
		showLyricsAutoPreference.setTitle(Strings.SHOW_LYRICS_AUTOMATICLY_TITLE);
		showLyricsAutoPreference.setSummary(Strings.SHOW_LYRICS_AUTOMATICLY_DESCRIPTION);
		oneSkinPreference = new CheckBoxPreference(context);
		oneSkinPreference.setLayoutResource(preferenceLayout);
		oneSkinPreference.setTitle(Strings.ONESKIN);
		oneSkinPreference.setSummary(Strings.ONESKIN_DESCRIPTION);
		advancePrevBehaviourPreference = new CheckBoxPreference(context);
		advancePrevBehaviourPreference.setLayoutResource(preferenceLayout);
		advancePrevBehaviourPreference.setTitle(Strings.ADVANCE_PREV_BEHAVIOUR_TITLE);
		advancePrevBehaviourPreference.setSummary(Strings.ADVANCE_PREV_BEHAVIOUR_DESCRIPTION);
		longClickRepeatPreference = new CheckBoxPreference(context);
		longClickRepeatPreference.setLayoutResource(preferenceLayout);
		longClickRepeatPreference.setTitle(Strings.LONG_CLICK_REPEAT_TITLE);
		longClickRepeatPreference.setSummary(Strings.LONG_CLICK_REPEAT_DESCRIPTION);
		startByHeadsetPreference = new CheckBoxPreference(context);
		startByHeadsetPreference.setLayoutResource(preferenceLayout);
		startByHeadsetPreference.setTitle(Strings.START_BY_HEADSET_TITLE);
		startByHeadsetPreference.setSummary(Strings.START_BY_HEADSET_DESCRIPTION);
		beepSignalPreference = new CheckBoxPreference(context);
		beepSignalPreference.setLayoutResource(preferenceLayout);
		beepSignalPreference.setTitle(Strings.BEEP_SIGNAL);
		beepSignalPreference.setSummary(Strings.BEEP_SIGNAL_DESCRIPTION);
		// A stock ListPreference needs entries and entry values before its dialog can open. This
		// list, like most VegaListPreference nodes here, gets neither in this class, so they must
		// be set before the user opens it.
		languagePreference = new VegaListPreference(context);
		languagePreference.setLayoutResource(preferenceLayout);
		languagePreference.setTitle(Strings.LANGUAGE_TITLE);
		languagePreference.setSummary(Strings.LANGUAGE_DESCRIPTION);
		// This item and the next two have a title but no summary. All three are placed at the end
		// of coverArtScreen.
		coverArtOptionsPreference = new VegaListPreference(context);
		coverArtOptionsPreference.setLayoutResource(preferenceLayout);
		coverArtOptionsPreference.setTitle(Strings.CUSTOM_COVER_ART_OPTIONS_TITLE);
		coverArtCurrentFilePreference = new Preference(context);
		coverArtCurrentFilePreference.setLayoutResource(preferenceLayout);
		coverArtCurrentFilePreference.setTitle(Strings.CUSTOM_COVER_ART_CURRENTFILE_TITLE);
		removeCoverArtPreference = new Preference(context);
		removeCoverArtPreference.setLayoutResource(preferenceLayout);
		removeCoverArtPreference.setTitle(Strings.REMOVE_COVER_ART);
		// A nested screen: arrangeHierarchy puts it first inside userInterfaceScreen, not under
		// rootScreen.
		charsetListScreen = preferenceManager.createPreferenceScreen(context);
		charsetListScreen.setLayoutResource(preferenceLayout);
		charsetListScreen.setTitle(Strings.CHARSET_LIST_TITLE);
		charsetListScreen.setSummary(Strings.CHARSET_LIST_DESCRIPTION);
		musicViewRatingPreference = new VegaListPreference(context);
		musicViewRatingPreference.setLayoutResource(preferenceLayout);
		musicViewRatingPreference.setTitle(Strings.MUSICVIEW_RATING_TITLE);
		musicViewRatingPreference.setSummary(Strings.MUSICVIEW_RATING_DESCRIPTION);
		// Three delay lists for click timing. Together with longClickRepeatPreference,
		// startByHeadsetPreference, beepSignalPreference and headsetPlugResumePreference, they
		// form headsetScreen.
		doubleClickDelaysPreference = new VegaListPreference(context);
		doubleClickDelaysPreference.setLayoutResource(preferenceLayout);
		doubleClickDelaysPreference.setTitle(Strings.DOUBLE_CLICK_DELAYS_TITLE);
		doubleClickDelaysPreference.setSummary(Strings.DOUBLE_CLICK_DELAYS_DESCRIPTION);
		longClickDelaysPreference = new VegaListPreference(context);
		longClickDelaysPreference.setLayoutResource(preferenceLayout);
		longClickDelaysPreference.setTitle(Strings.LONG_CLICK_DELAYS_TITLE);
		longClickDelaysPreference.setSummary(Strings.LONG_CLICK_DELAYS_DESCRIPTION);
		longClickRepeatDelaysPreference = new VegaListPreference(context);
		longClickRepeatDelaysPreference.setLayoutResource(preferenceLayout);
		longClickRepeatDelaysPreference.setTitle(Strings.LONG_CLICK_DELAYS_REPEAT_TITLE);
		longClickRepeatDelaysPreference.setSummary(Strings.LONG_CLICK_DELAYS_REPEAT_DESCRIPTION);

		// Holds expandCoverArtPreference, allowCoverArtDownloadPreference, wifiCoverPreference and
		// the three cover-art items created above, in that order.
		coverArtScreen = preferenceManager.createPreferenceScreen(context);
		coverArtScreen.setLayoutResource(preferenceLayout);
		coverArtScreen.setTitle(Strings.COVERART_DOWNLOAD);
		coverArtScreen.setSummary(Strings.COVERART_DOWNLOAD_DESCRIPTION);

		// tagScannerFixEncodingPreference, created just below, is its only child.
		tagScannerScreen = preferenceManager.createPreferenceScreen(context);
		tagScannerScreen.setLayoutResource(preferenceLayout);
		tagScannerScreen.setTitle(Strings.TAGSCANNER_SETTINGS);
		tagScannerScreen.setSummary(Strings.TAGSCANNER_SETTINGS_DESCRIPTION);
		tagScannerFixEncodingPreference = new CheckBoxPreference(context);
		tagScannerFixEncodingPreference.setLayoutResource(preferenceLayout);
		tagScannerFixEncodingPreference.setTitle(Strings.TAGSCANNER_FIX_ENCODING);
		tagScannerFixEncodingPreference.setSummary(Strings.TAGSCANNER_FIX_ENCODING_DESCRIPTION);

		// Holds the three remember, continue and auto-bookmark checkboxes created here, followed
		// by the auto-rewind checkboxes and number pickers created near the end of this method.
		bookmarksScreen = preferenceManager.createPreferenceScreen(context);
		bookmarksScreen.setLayoutResource(preferenceLayout);
		bookmarksScreen.setTitle(Strings.BOOKMARKS_AND_RESUMING);
		bookmarksScreen.setSummary(Strings.BOOKMARKS_AND_RESUMING_DESCRIPTION);
		rememberTrackPositionPreference = new CheckBoxPreference(context);
		rememberTrackPositionPreference.setLayoutResource(preferenceLayout);
		rememberTrackPositionPreference.setTitle(Strings.REMEMBER_TRACK_POSITION_TITLE);
		rememberTrackPositionPreference.setSummary(Strings.REMEMBER_TRACK_POSITION_DESCRIPTION);
		continuesPlayingPreference = new CheckBoxPreference(context);
		continuesPlayingPreference.setLayoutResource(preferenceLayout);
		continuesPlayingPreference.setTitle(Strings.CONTINUES_PLAYING_TITLE);
		continuesPlayingPreference.setSummary(Strings.CONTINUES_PLAYING_DESCRIPTION);
		// Created among the bookmark items but attached to headsetScreen, as its last child.
		headsetPlugResumePreference = new CheckBoxPreference(context);
		headsetPlugResumePreference.setLayoutResource(preferenceLayout);
		headsetPlugResumePreference.setTitle(Strings.HEADSET_PLUG_RESUME_TITLE);
		headsetPlugResumePreference.setSummary(Strings.HEADSET_PLUG_RESUME_DESCRIPTION);
		autoBookmarksPreference = new CheckBoxPreference(context);
		autoBookmarksPreference.setLayoutResource(preferenceLayout);
		autoBookmarksPreference.setTitle(Strings.AUTO_BOOKMARKS);
		autoBookmarksPreference.setSummary(Strings.AUTO_BOOKMARKS_DESCRIPTION);

		// Assigned to a field typed Preference. This screen is added to rootScreen and gets no
		// children in this class.
		hotkeysScreen = preferenceManager.createPreferenceScreen(context);
		hotkeysScreen.setLayoutResource(preferenceLayout);
		hotkeysScreen.setTitle(Strings.HOTKEYS_AND_ACTIONS);
		hotkeysScreen.setSummary(Strings.HOTKEYS_AND_ACTIONS_DESCRIPTION);
		
		// Parent of the three menu screens created next, which makes them a third level: root,
		// then menu configuration, then each menu screen. None of those three receives children
		// here.
		menuConfigScreen = preferenceManager.createPreferenceScreen(context);
		menuConfigScreen.setLayoutResource(preferenceLayout);
		menuConfigScreen.setTitle(Strings.MENU_CONFIGURATION);
		menuConfigScreen.setSummary(Strings.MENU_CONFIGURATION_DESCRIPTION);
		
		mainMenuScreen = preferenceManager.createPreferenceScreen(context);
		mainMenuScreen.setLayoutResource(preferenceLayout);
		mainMenuScreen.setTitle(Strings.MAIN_MENU);
		mainMenuScreen.setSummary(Strings.MAIN_MENU_CONFIGURATION_DESCRIPTION);
		
		playlistMenuScreen = preferenceManager.createPreferenceScreen(context);
		playlistMenuScreen.setLayoutResource(preferenceLayout);
		playlistMenuScreen.setTitle(Strings.PLAYLIST_MENU);
		playlistMenuScreen.setSummary(Strings.PLAYLIST_MENU_CONFIGURATION_DESCRIPTION);
		playbackSpeedMenuScreen = preferenceManager.createPreferenceScreen(context);
		playbackSpeedMenuScreen.setLayoutResource(preferenceLayout);
		playbackSpeedMenuScreen.setTitle(Strings.PLAYBACK_SPEED_MENU);
		playbackSpeedMenuScreen.setSummary(Strings.PLAYBACK_SPEED_MENU_CONFIGURATION_DESCRIPTION);

		// Receives pauseIconVisiblePreference first, then the skip-confirmation checkboxes and
		// showModesHintPreference.
		notificationsScreen = preferenceManager.createPreferenceScreen(context);
		notificationsScreen.setLayoutResource(preferenceLayout);
		notificationsScreen.setTitle(Strings.NOTIFICATIONS);
		notificationsScreen.setSummary(Strings.NOTIFICATIONS_DESCRIPTION);

		// Created and filled on every build, but only attached to rootScreen when the AppConstants
		// check in arrangeHierarchy returns false.
		customLockScreen = preferenceManager.createPreferenceScreen(context);
		customLockScreen.setLayoutResource(preferenceLayout);
		customLockScreen.setTitle(Strings.CUSTOM_LOCK_SCREEN);
		customLockScreen.setSummary(Strings.CUSTOM_LOCK_SCREEN_DESCRIPTION);
		
		// Holds activateCustomButtonsPreference, showImageFilesPreference and
		// resetSkinButtonsPreference.
		customButtonsScreen = preferenceManager.createPreferenceScreen(context);
		customButtonsScreen.setLayoutResource(preferenceLayout);
		customButtonsScreen.setTitle(Strings.CUSTOM_BUTTONS_SETTINGS_SCREEN);
		customButtonsScreen.setSummary(Strings.CUSTOM_BUTTONS_SETTINGS_SCREEN_DESCRIPTION);

		// The largest section. It mixes the nested charsetListScreen, namePatternScreen and, if
		// enabled, shakeScreen with checkboxes, list preferences and a number picker.
		userInterfaceScreen = preferenceManager.createPreferenceScreen(context);
		userInterfaceScreen.setLayoutResource(preferenceLayout);
		userInterfaceScreen.setTitle(Strings.USER_INTERFACE);
		userInterfaceScreen.setSummary(Strings.USER_INTERFACE_DESCRIPTION);
		oldStyleFileDialogPreference = new CheckBoxPreference(context);
		oldStyleFileDialogPreference.setLayoutResource(preferenceLayout);
		oldStyleFileDialogPreference.setTitle(Strings.OPEN_FILE_DIALOG_OLD_STYLE);
		oldStyleFileDialogPreference.setSummary(Strings.OPEN_FILE_DIALOG_OLD_STYLE_DESCRIPTION);
		showMediaFoldersPreference = new CheckBoxPreference(context);
		showMediaFoldersPreference.setLayoutResource(preferenceLayout);
		showMediaFoldersPreference.setTitle(Strings.SHOW_MEDIA_FOLDERS_ONLY);
		showMediaFoldersPreference.setSummary(Strings.SHOW_MEDIA_FOLDERS_ONLY_DESCRIPTION);

		headsetScreen = preferenceManager.createPreferenceScreen(context);
		headsetScreen.setLayoutResource(preferenceLayout);
		headsetScreen.setTitle(Strings.HEADSET_TITLE);
		headsetScreen.setSummary(Strings.HEADSET_DESCRIPTION);

		// This screen and the following ones through playlistsScreen get a title and summary but
		// no children from arrangeHierarchy. namePatternScreen and shakeScreen hang under
		// userInterfaceScreen, and the others hang under rootScreen.
		scrobblingScreen = preferenceManager.createPreferenceScreen(context);
		scrobblingScreen.setLayoutResource(preferenceLayout);
		scrobblingScreen.setTitle(Strings.SCROBBLING_SETTINGS_TITLE);
		scrobblingScreen.setSummary(Strings.SCROBBLING_SETTINGS_DESCRIPTION);
		
		playbackSpeedScreen = preferenceManager.createPreferenceScreen(context);
		playbackSpeedScreen.setLayoutResource(preferenceLayout);
		playbackSpeedScreen.setTitle(Strings.PLAYBACK_SPEED);
		playbackSpeedScreen.setSummary(Strings.PLAYBACK_SPEED_DESCRIPTION);
		
		podcastsScreen = preferenceManager.createPreferenceScreen(context);
		podcastsScreen.setLayoutResource(preferenceLayout);
		podcastsScreen.setTitle(Strings.PODCASTS);
		podcastsScreen.setSummary(Strings.PODCASTS_OPTIONS_DESCRIPTION);
		
		darfmScreen = preferenceManager.createPreferenceScreen(context);
		darfmScreen.setLayoutResource(preferenceLayout);
		darfmScreen.setTitle(Strings.DARFM);
		darfmScreen.setSummary(Strings.DARFM_OPTIONS_DESCRIPTION);
		
		namePatternScreen = preferenceManager.createPreferenceScreen(context);
		namePatternScreen.setLayoutResource(preferenceLayout);
		namePatternScreen.setTitle(Strings.NAME_PATTERN_EDITOR);
		namePatternScreen.setSummary(Strings.NAME_PATTERN_EDITOR_DESCRIPTION);
		
		// Always created, but attached to userInterfaceScreen only when FeatureFlags.enabled is
		// true. Otherwise the field still holds a detached screen.
		shakeScreen = preferenceManager.createPreferenceScreen(context);
		shakeScreen.setLayoutResource(preferenceLayout);
		shakeScreen.setTitle(Strings.SHAKE_OPTIONS);
		shakeScreen.setSummary(Strings.SHAKE_OPTIONS_DESCRIPTION);
		
		musicBrowserScreen = preferenceManager.createPreferenceScreen(context);
		musicBrowserScreen.setLayoutResource(preferenceLayout);
		musicBrowserScreen.setTitle(Strings.MUSIC_BROWSER_OPTIONS);
		musicBrowserScreen.setSummary(Strings.MUSIC_BROWSER_OPTIONS_DESCRIPTION);
		
		playlistsScreen = preferenceManager.createPreferenceScreen(context);
		playlistsScreen.setLayoutResource(preferenceLayout);
		playlistsScreen.setTitle(Strings.PLAYLISTS_OPTIONS);
		playlistsScreen.setSummary(Strings.PLAYLISTS_OPTIONS_DESCRIPTION);

		// rescanPreference is its only child.
		toolsScreen = preferenceManager.createPreferenceScreen(context);
		toolsScreen.setLayoutResource(preferenceLayout);
		toolsScreen.setTitle(Strings.TOOLS);
		toolsScreen.setSummary(Strings.TOOLS_DESCRIPTION);

		// Holds autoBackupPreference and backupRotationPreference, in that order.
		backupScreen = preferenceManager.createPreferenceScreen(context);
		backupScreen.setLayoutResource(preferenceLayout);
		backupScreen.setTitle(Strings.BACKUP);
		backupScreen.setSummary(Strings.BACKUP_DESCRIPTION);

		// Eleven skip-confirmation checkboxes followed by showModesHintPreference.
		// arrangeHierarchy adds them to notificationsScreen in exactly this creation order, after
		// pauseIconVisiblePreference.
		skipRemoveSubscriptionConfirmPreference = new CheckBoxPreference(context);
		skipRemoveSubscriptionConfirmPreference.setLayoutResource(preferenceLayout);
		skipRemoveSubscriptionConfirmPreference.setTitle(Strings.SKIP_REMOVE_SUBSCRIPTION_CONFIRMATION_TITLE);
		skipRemoveSubscriptionConfirmPreference.setSummary(Strings.SKIP_REMOVE_SUBSCRIPTION_CONFIRMATION_DESCRIPTION);
		skipExitConfirmPreference = new CheckBoxPreference(context);
		skipExitConfirmPreference.setLayoutResource(preferenceLayout);
		skipExitConfirmPreference.setTitle(Strings.SKIP_EXIT_CONFIRMATION_TITLE);
		skipExitConfirmPreference.setSummary(Strings.SKIP_EXIT_CONFIRMATION_DESCRIPTION);
		skipExitHideConfirmPreference = new CheckBoxPreference(context);
		skipExitHideConfirmPreference.setLayoutResource(preferenceLayout);
		skipExitHideConfirmPreference.setTitle(Strings.SKIP_EXIT_HIDE_CONFIRMATION_TITLE);
		skipExitHideConfirmPreference.setSummary(Strings.SKIP_EXIT_HIDE_CONFIRMATION_DESCRIPTION);
		skipDeleteSdCardConfirmPreference = new CheckBoxPreference(context);
		skipDeleteSdCardConfirmPreference.setLayoutResource(preferenceLayout);
		skipDeleteSdCardConfirmPreference.setTitle(Strings.SKIP_DELETE_FROM_SD_CARD_CONFIRMATION_TITLE);
		skipDeleteSdCardConfirmPreference.setSummary(Strings.SKIP_DELETE_FROM_SD_CARD_CONFIRMATION_DESCRIPTION);
		skipRestartWhileRestoringPreference = new CheckBoxPreference(context);
		skipRestartWhileRestoringPreference.setLayoutResource(preferenceLayout);
		skipRestartWhileRestoringPreference.setTitle(Strings.SKIP_RESTART_CONFIRMATION_WHILE_RESTORING_TITLE);
		skipRestartWhileRestoringPreference.setSummary(Strings.SKIP_RESTART_CONFIRMATION_WHILE_RESTORING_DESCRIPTION);
		skipDeleteHotkeyPreference = new CheckBoxPreference(context);
		skipDeleteHotkeyPreference.setLayoutResource(preferenceLayout);
		skipDeleteHotkeyPreference.setTitle(Strings.SKIP_DELETE_HOTKEY_TITLE);
		skipDeleteHotkeyPreference.setSummary(Strings.SKIP_DELETE_HOTKEY_DESCRIPTION);
		skipDeleteStaleBookmarksPreference = new CheckBoxPreference(context);
		skipDeleteStaleBookmarksPreference.setLayoutResource(preferenceLayout);
		skipDeleteStaleBookmarksPreference.setTitle(Strings.SKIP_DELETE_STALE_BOOKMARKS_TITLE);
		skipDeleteStaleBookmarksPreference.setSummary(Strings.SKIP_DELETE_STALE_BOOKMARKS_DESCRIPTION);
		skipDeleteAllBookmarksPreference = new CheckBoxPreference(context);
		skipDeleteAllBookmarksPreference.setLayoutResource(preferenceLayout);
		skipDeleteAllBookmarksPreference.setTitle(Strings.SKIP_DELETE_ALL_BOOKMARKS_TITLE);
		skipDeleteAllBookmarksPreference.setSummary(Strings.SKIP_DELETE_ALL_BOOKMARKS_DESCRIPTION);
		skipDeleteOldBookmarksPreference = new CheckBoxPreference(context);
		skipDeleteOldBookmarksPreference.setLayoutResource(preferenceLayout);
		skipDeleteOldBookmarksPreference.setTitle(Strings.SKIP_DELETE_OLD_BOOKMARKS_TITLE);
		skipDeleteOldBookmarksPreference.setSummary(Strings.SKIP_DELETE_OLD_BOOKMARKS_DESCRIPTION);
		skipHotkeyConflictPreference = new CheckBoxPreference(context);
		skipHotkeyConflictPreference.setLayoutResource(preferenceLayout);
		skipHotkeyConflictPreference.setTitle(Strings.SKIP_HOTKEY_CONFLICT_TITLE);
		skipHotkeyConflictPreference.setSummary(Strings.SKIP_HOTKEY_CONFLICT_DESCRIPTION);
		skipPlaylistDeletingPreference = new CheckBoxPreference(context);
		skipPlaylistDeletingPreference.setLayoutResource(preferenceLayout);
		skipPlaylistDeletingPreference.setTitle(Strings.SKIP_PLAYLIST_DELETING_CONFIRMATION_TITLE);
		skipPlaylistDeletingPreference.setSummary(Strings.SKIP_PLAYLIST_DELETING_CONFIRMATION_DESCRIPTION);
		showModesHintPreference = new CheckBoxPreference(context);
		showModesHintPreference.setLayoutResource(preferenceLayout);
		showModesHintPreference.setTitle(Strings.SHOW_MODES_HINT_TITLE);
		showModesHintPreference.setSummary(Strings.SHOW_MODES_HINT_DESCRIPTION);

		// Has no layout, title or summary set, because it is the top page itself and never appears
		// as a row in another list.
		rootScreen = preferenceManager.createPreferenceScreen(context);

		// Holds the six title-only command rows created next, in the order play/resume, pause,
		// next, previous, forward, back.
		voiceCommandScreen = preferenceManager.createPreferenceScreen(context);
		voiceCommandScreen.setLayoutResource(preferenceLayout);
		voiceCommandScreen.setTitle(Strings.OPTIONS_VOICE_COMMAND_TITLE);
		voiceCommandScreen.setSummary(Strings.OPTIONS_VOICE_COMMAND_DESCRIPTION);

		playResumePreference = new Preference(context);
		playResumePreference.setLayoutResource(preferenceLayout);
		playResumePreference.setTitle(Strings.OPTIONS_VOICE_COMMAND_PLAY_RESUME_TITLE);

		pausePreference = new Preference(context);
		pausePreference.setLayoutResource(preferenceLayout);
		pausePreference.setTitle(Strings.OPTIONS_VOICE_COMMAND_PAUSE_TITLE);

		nextPreference = new Preference(context);
		nextPreference.setLayoutResource(preferenceLayout);
		nextPreference.setTitle(Strings.OPTIONS_VOICE_COMMAND_NEXT_TITLE);

		previousPreference = new Preference(context);
		previousPreference.setLayoutResource(preferenceLayout);
		previousPreference.setTitle(Strings.OPTIONS_VOICE_COMMAND_PREV_TITLE);

		forwardPreference = new Preference(context);
		forwardPreference.setLayoutResource(preferenceLayout);
		forwardPreference.setTitle(Strings.OPTIONS_VOICE_COMMAND_FORWARD_TITLE);

		backPreference = new Preference(context);
		backPreference.setLayoutResource(preferenceLayout);
		backPreference.setTitle(Strings.OPTIONS_VOICE_COMMAND_BACK_TITLE);

		newVegaViewPreference = new CheckBoxPreference(context);
		newVegaViewPreference.setLayoutResource(preferenceLayout);
		newVegaViewPreference.setTitle(Strings.OPTIONS_APPLICATION_HAS_NO_TITLE);
		newVegaViewPreference.setSummary(Strings.OPTIONS_APPLICATION_HAS_NO_TITLE_DESCRIPTION);
		// A snapshot taken at build time. If Options.newVegaViewEnabled is true now, the checkbox
		// is shown greyed out and cannot be toggled. If the flag later becomes false, this row
		// stays disabled until a new builder is constructed or the caller calls setEnabled.
		newVegaViewPreference.setEnabled(!Options.newVegaViewEnabled);

		// Attached to notificationsScreen, ahead of the skip-confirmation checkboxes.
		pauseIconVisiblePreference = new CheckBoxPreference(context);
		pauseIconVisiblePreference.setLayoutResource(preferenceLayout);
		pauseIconVisiblePreference.setTitle(Strings.IS_PAUSE_ICON_VISIBLE);
		pauseIconVisiblePreference.setSummary(Strings.IS_PAUSE_ICON_VISIBLE_DESCRIPTION);

		// These three checkboxes open coverArtScreen, followed by the options list, current-file
		// row and remove row created earlier.
		expandCoverArtPreference = new CheckBoxPreference(context);
		expandCoverArtPreference.setLayoutResource(preferenceLayout);
		expandCoverArtPreference.setTitle(Strings.EXPAND_COVERART);
		expandCoverArtPreference.setSummary(Strings.EXPAND_COVERART_DESCRIPTION);
		allowCoverArtDownloadPreference = new CheckBoxPreference(context);
		allowCoverArtDownloadPreference.setLayoutResource(preferenceLayout);
		allowCoverArtDownloadPreference.setTitle(Strings.ALLOW_COVERART_DOWNLOAD);
		allowCoverArtDownloadPreference.setSummary(Strings.ALLOW_COVERART_DOWNLOAD_DESCRIPTION);
		wifiCoverPreference = new CheckBoxPreference(context);
		wifiCoverPreference.setLayoutResource(preferenceLayout);
		wifiCoverPreference.setTitle(Strings.WI_FI_COVER_TITLE);
		wifiCoverPreference.setSummary(Strings.WI_FI_COVER_DESCRIPTION);
		rescanPreference = new Preference(context);
		rescanPreference.setLayoutResource(preferenceLayout);
		rescanPreference.setTitle(Strings.RESCAN);
		rescanPreference.setSummary(Strings.RESCAN_DESCRIPTION);
		// Paired with backupRotationPreference below, which is a list without entries set in this
		// class.
		autoBackupPreference = new CheckBoxPreference(context);
		autoBackupPreference.setLayoutResource(preferenceLayout);
		autoBackupPreference.setTitle(Strings.AUTO_BACKUP);
		autoBackupPreference.setSummary(Strings.AUTO_BACKUP_DESCRIPTION);

		backupRotationPreference = new VegaListPreference(context);
		backupRotationPreference.setLayoutResource(preferenceLayout);
		backupRotationPreference.setTitle(Strings.BACKUP_ROTATION);
		backupRotationPreference.setSummary(Strings.BACKUP_ROTATION_DESCRIPTION);
		// First child of customLockScreen. The font-size lists for track info and system info
		// follow it there.
		activateLockScreenPreference = new CheckBoxPreference(context);
		activateLockScreenPreference.setLayoutResource(preferenceLayout);
		activateLockScreenPreference.setTitle(Strings.ACTIVATE_LOCK_SCREEN);
		activateLockScreenPreference.setSummary(Strings.ACTIVATE_LOCK_SCREEN_DESCRIPTION);

		activateFlipPreference = new CheckBoxPreference(context);
		activateFlipPreference.setLayoutResource(preferenceLayout);
		activateFlipPreference.setTitle(Strings.ACTIVATE_FLIP);
		activateFlipPreference.setSummary(Strings.ACTIVATE_FLIP_DESCRIPTION);
		activateCustomButtonsPreference = new CheckBoxPreference(context);
		activateCustomButtonsPreference.setLayoutResource(preferenceLayout);
		activateCustomButtonsPreference.setTitle(Strings.ACTIVATE_CUSTOM_BUTTONS);
		activateCustomButtonsPreference.setSummary(Strings.ACTIVATE_CUSTOM_BUTTONS_DESCRIPTION);
		showImageFilesPreference = new CheckBoxPreference(context);
		showImageFilesPreference.setLayoutResource(preferenceLayout);
		showImageFilesPreference.setTitle(Strings.SHOW_IMAGES_FILES);
		showImageFilesPreference.setSummary(Strings.SHOW_IMAGES_FILES_DESCRIPTION);
		// Font-size lists are split between two screens. trackInfoFontSizePreference and
		// systemInfoFontSizePreference go to customLockScreen, while playlistFontSizePreference,
		// headerFontSizePreference and lyricFontSizePreference go to userInterfaceScreen along
		// with plusButtonPreference.
		trackInfoFontSizePreference = new VegaListPreference(context);
		trackInfoFontSizePreference.setLayoutResource(preferenceLayout);
		trackInfoFontSizePreference.setTitle(Strings.TRACK_INFO_FONT_SIZE);
		trackInfoFontSizePreference.setSummary(Strings.TRACK_INFO_FONT_SIZE_DESCRIPTION);
		playlistFontSizePreference = new VegaListPreference(context);
		playlistFontSizePreference.setLayoutResource(preferenceLayout);
		playlistFontSizePreference.setTitle(Strings.PLAYLIST_FONT_SIZE);
		playlistFontSizePreference.setSummary(Strings.PLAYLIST_FONT_SIZE_DESCRIPTION);
		plusButtonPreference = new VegaListPreference(context);
		plusButtonPreference.setLayoutResource(preferenceLayout);
		plusButtonPreference.setTitle(Strings.PLUS_BUTTON_CHANGER);
		plusButtonPreference.setSummary(Strings.PLUS_BUTTON_CHANGER_DESCRIPTION);
		headerFontSizePreference = new VegaListPreference(context);
		headerFontSizePreference.setLayoutResource(preferenceLayout);
		headerFontSizePreference.setTitle(Strings.HEADER_FONT_SIZE);
		headerFontSizePreference.setSummary(Strings.HEADER_FONT_SIZE_DESCRIPTION);
		lyricFontSizePreference = new VegaListPreference(context);
		lyricFontSizePreference.setLayoutResource(preferenceLayout);
		lyricFontSizePreference.setTitle(Strings.LYRIC_FONT_SIZE);
		lyricFontSizePreference.setSummary(Strings.LYRIC_FONT_SIZE_DESCRIPTION);
		systemInfoFontSizePreference = new VegaListPreference(context);
		systemInfoFontSizePreference.setLayoutResource(preferenceLayout);
		systemInfoFontSizePreference.setTitle(Strings.SYSTEM_INFO_FONT_SIZE);
		systemInfoFontSizePreference.setSummary(Strings.SYSTEM_INFO_FONT_SIZE_DESCRIPTION);
		// goToActionsPreference and resetLockScreenActionsPreference are action rows in
		// customLockScreen, and resetSkinButtonsPreference is the last row of customButtonsScreen.
		// None has a value widget.
		goToActionsPreference = new Preference(context);
		goToActionsPreference.setLayoutResource(preferenceLayout);
		goToActionsPreference.setTitle(Strings.GO_TO_ACTIONS);
		goToActionsPreference.setSummary(Strings.GO_TO_ACTIONS_DESCRIPTION);
		resetLockScreenActionsPreference = new Preference(context);
		resetLockScreenActionsPreference.setLayoutResource(preferenceLayout);
		resetLockScreenActionsPreference.setTitle(Strings.RESET_LOCKSCREEN_ACTIONS);
		resetLockScreenActionsPreference.setSummary(Strings.RESET_LOCKSCREEN_ACTIONS_DESCRIPTION);
		resetSkinButtonsPreference = new Preference(context);
		resetSkinButtonsPreference.setLayoutResource(preferenceLayout);
		resetSkinButtonsPreference.setTitle(Strings.RESET_SKIN_BUTTONS);
		resetSkinButtonsPreference.setSummary(Strings.RESET_SKIN_BUTTONS_DESCRIPTION);
		// The only number picker placed in userInterfaceScreen. The four pickers below go into
		// bookmarksScreen.
		forwardRewindIntervalPreference = new NumberPickerPreference(context);
		forwardRewindIntervalPreference.setLayoutResource(preferenceLayout);
		forwardRewindIntervalPreference.setTitle(Strings.FORWARD_REWIND_INTERVAL_TITLE);
		forwardRewindIntervalPreference.setSummary(Strings.FORWARD_REWIND_INTERVAL_DESCRIPTION);
		// Each auto-rewind checkbox is paired with the number picker or pickers created right
		// after it. arrangeHierarchy keeps each pair adjacent so the value row sits directly under
		// its switch, and the long-pause checkbox is followed by both a delay picker and an
		// interval picker.
		autoRewindAfterCallPreference = new CheckBoxPreference(context);
		autoRewindAfterCallPreference.setLayoutResource(preferenceLayout);
		autoRewindAfterCallPreference.setTitle(Strings.AUTO_REWIND_AFTER_CALL_TITLE);
		autoRewindAfterCallPreference.setSummary(Strings.AUTO_REWIND_AFTER_CALL_DESCRIPTION);
		afterCallRewindIntervalPreference = new NumberPickerPreference(context);
		afterCallRewindIntervalPreference.setLayoutResource(preferenceLayout);
		afterCallRewindIntervalPreference.setTitle(Strings.AFTER_CALL_REWIND_INTERVAL_TITLE);
		afterCallRewindIntervalPreference.setSummary(Strings.AFTER_CALL_REWIND_INTERVAL_DESCRIPTION);
		autoRewindOnLongPausePreference = new CheckBoxPreference(context);
		autoRewindOnLongPausePreference.setLayoutResource(preferenceLayout);
		autoRewindOnLongPausePreference.setTitle(Strings.AUTO_REWIND_ON_LONG_PAUSE_TITLE);
		autoRewindOnLongPausePreference.setSummary(Strings.AUTO_REWIND_ON_LONG_PAUSE_DESCRIPTION);
		autoRewindLongPauseDelayPreference = new NumberPickerPreference(context);
		autoRewindLongPauseDelayPreference.setLayoutResource(preferenceLayout);
		autoRewindLongPauseDelayPreference.setTitle(Strings.AUTO_REWIND_ON_LONG_PAUSE_DELAY_TITLE);
		autoRewindLongPauseDelayPreference.setSummary(Strings.AUTO_REWIND_ON_LONG_PAUSE_DELAY_DESCRIPTION);
		autoRewindLongPauseIntervalPreference = new NumberPickerPreference(context);
		autoRewindLongPauseIntervalPreference.setLayoutResource(preferenceLayout);
		autoRewindLongPauseIntervalPreference.setTitle(Strings.AUTO_REWIND_ON_LONG_PAUSE_INTERVAL_TITLE);
		autoRewindLongPauseIntervalPreference.setSummary(Strings.AUTO_REWIND_ON_LONG_PAUSE_INTERVAL_DESCRIPTION);
		autoRewindOnBookmarkPreference = new CheckBoxPreference(context);
		autoRewindOnBookmarkPreference.setLayoutResource(preferenceLayout);
		autoRewindOnBookmarkPreference.setTitle(Strings.AUTO_REWIND_ON_OPENING_BOOKMARK_TITLE);
		autoRewindOnBookmarkPreference.setSummary(Strings.AUTO_REWIND_ON_OPENING_BOOKMARK_DESCRIPTION);
		autoRewindBookmarkIntervalPreference = new NumberPickerPreference(context);
		autoRewindBookmarkIntervalPreference.setLayoutResource(preferenceLayout);
		autoRewindBookmarkIntervalPreference.setTitle(Strings.AUTO_REWIND_ON_OPENING_BOOKMARK_INTERVAL_TITLE);
		autoRewindBookmarkIntervalPreference.setSummary(Strings.AUTO_REWIND_ON_OPENING_BOOKMARK_INTERVAL_DESCRIPTION);
		// These checkboxes use the same string for title and summary, so each row shows that text
		// on both lines. All of them go to musicBrowserScreen.
		selectAllChildrenPreference = new CheckBoxPreference(context);
		selectAllChildrenPreference.setLayoutResource(preferenceLayout);
		selectAllChildrenPreference.setTitle(Strings.SELECT_ALL_CHILDREN_ON);
		selectAllChildrenPreference.setSummary(Strings.SELECT_ALL_CHILDREN_ON);
		showArtistsTabPreference = new CheckBoxPreference(context);
		showArtistsTabPreference.setLayoutResource(preferenceLayout);
		showArtistsTabPreference.setTitle(Strings.SHOW_ARTISTS_TAB);
		showArtistsTabPreference.setSummary(Strings.SHOW_ARTISTS_TAB);
		showAlbumsTabPreference = new CheckBoxPreference(context);
		showAlbumsTabPreference.setLayoutResource(preferenceLayout);
		showAlbumsTabPreference.setTitle(Strings.SHOW_ALBUMS_TAB);
		showAlbumsTabPreference.setSummary(Strings.SHOW_ALBUMS_TAB);
		showSongsTabPreference = new CheckBoxPreference(context);
		showSongsTabPreference.setLayoutResource(preferenceLayout);
		showSongsTabPreference.setTitle(Strings.SHOW_SONGS_TAB);
		showSongsTabPreference.setSummary(Strings.SHOW_SONGS_TAB);
		showGenresTabPreference = new CheckBoxPreference(context);
		showGenresTabPreference.setLayoutResource(preferenceLayout);
		showGenresTabPreference.setTitle(Strings.SHOW_GENRES_TAB);
		showGenresTabPreference.setSummary(Strings.SHOW_GENRES_TAB);
		// Both checkboxes go to customLockScreen, with customLockScreenHomePreference placed ahead
		// of drawTextLockScreenPreference.
		drawTextLockScreenPreference = new CheckBoxPreference(context);
		drawTextLockScreenPreference.setLayoutResource(preferenceLayout);
		drawTextLockScreenPreference.setTitle(Strings.DRAW_TEXT_LOCK_SCREEN);
		drawTextLockScreenPreference.setSummary(Strings.DRAW_TEXT_LOCK_SCREEN_DESCRIPTION);
		customLockScreenHomePreference = new CheckBoxPreference(context);
		customLockScreenHomePreference.setLayoutResource(preferenceLayout);
		customLockScreenHomePreference.setTitle(Strings.CUSTOM_LOCK_SCREEN_HOME);
		customLockScreenHomePreference.setSummary(Strings.CUSTOM_LOCK_SCREEN_HOME_DESCRIPTION);
		// Holds subtitlesPreference, backgroundVideoPreference, tapScreenPreference and
		// backButtonPreference, in that order.
		videoScreen = preferenceManager.createPreferenceScreen(context);
		videoScreen.setLayoutResource(preferenceLayout);
		videoScreen.setTitle(Strings.VIDEO);
		videoScreen.setSummary(Strings.VIDEO_DESCRIPTION);
		// Title only, with no summary.
		subtitlesPreference = new CheckBoxPreference(context);
		subtitlesPreference.setLayoutResource(preferenceLayout);
		subtitlesPreference.setTitle(Strings.SUBTITLES_SETTINGS_TITLE);
		backgroundVideoPreference = new CheckBoxPreference(context);
		backgroundVideoPreference.setLayoutResource(preferenceLayout);
		backgroundVideoPreference.setTitle(Strings.BACKGROUND_VIDEO_PLAYBACK_TITLE);
		backgroundVideoPreference.setSummary(Strings.BACKGROUND_VIDEO_PLAYBACK_SUMMARY);
		tapScreenPreference = new VegaListPreference(context);
		tapScreenPreference.setLayoutResource(preferenceLayout);
		tapScreenPreference.setTitle(Strings.TAP_SCREEN_SETTINGS_TITLE);
		tapScreenPreference.setSummary(Strings.TAP_SCREEN_SETTINGS_SUMMARY);
		// Entries and entry values come from the same array, so the value the list stores for a
		// choice is the very text shown for it.
		tapScreenPreference.setEntries(PreferenceEntries.tapScreenEntries);
		tapScreenPreference.setEntryValues(PreferenceEntries.tapScreenEntries);
		backButtonPreference = new VegaListPreference(context);
		backButtonPreference.setLayoutResource(preferenceLayout);
		backButtonPreference.setTitle(Strings.BACK_BUTTON_SETTINGS_TITLE);
		// The summary is fixed at build time as the base text, a space, then the lower-cased value
		// from OptionsController.speedByIndex at index
		// Options.currentBackButtonSettingsForVideoScreen. For example, a base "S" with a
		// looked-up value "ABC" gives "S abc". The lookup must return a non-null String, or
		// toLowerCase throws a NullPointerException or the cast throws a ClassCastException.
		// Choosing a new entry does not change this text within this class.
		backButtonPreference.setSummary(Strings.BACK_BUTTON_SETTINGS_SUMMARY + " "+((String) OptionsController.speedByIndex.get(Options.currentBackButtonSettingsForVideoScreen)).toLowerCase());
		// As with tapScreenPreference, the same array serves as labels and values.
		backButtonPreference.setEntries(PreferenceEntries.backButtonEntries);
		backButtonPreference.setEntryValues(PreferenceEntries.backButtonEntries);
	}

	/**
	 * Links the nodes. Up to 21 section screens go onto rootScreen, and then each section is
	 * filled. Within a group, rows appear in the order they are added here, so reordering these
	 * calls reorders the visible settings. The two conditional branches only choose whether a
	 * screen is attached; the skipped screen's own children are still added.
	 */
	private void arrangeHierarchy() {
		rootScreen.addPreference(generalScreen);
		rootScreen.addPreference(coverArtScreen);
		rootScreen.addPreference(userInterfaceScreen);
		rootScreen.addPreference(playbackSpeedScreen);
		rootScreen.addPreference(bookmarksScreen);
		rootScreen.addPreference(podcastsScreen);
		rootScreen.addPreference(videoScreen);
		rootScreen.addPreference(musicBrowserScreen);
		rootScreen.addPreference(playlistsScreen);
		rootScreen.addPreference(scrobblingScreen);
		rootScreen.addPreference(voiceCommandScreen);
		rootScreen.addPreference(toolsScreen);
		rootScreen.addPreference(backupScreen);
		rootScreen.addPreference(menuConfigScreen);
		rootScreen.addPreference(hotkeysScreen);
		rootScreen.addPreference(customButtonsScreen);
		rootScreen.addPreference(notificationsScreen);
		// customLockScreen is attached only when AppConstants.isKindle() returns false. Otherwise
		// rootScreen ends up with 20 sections and darfmScreen follows notificationsScreen
		// directly.
		if (!AppConstants.isKindle()) {
			rootScreen.addPreference(customLockScreen);
		}
		rootScreen.addPreference(darfmScreen);
		rootScreen.addPreference(headsetScreen);
		rootScreen.addPreference(tagScannerScreen);

		// The six command rows go in the same order as they were created.
		voiceCommandScreen.addPreference(playResumePreference);
		voiceCommandScreen.addPreference(pausePreference);
		voiceCommandScreen.addPreference(nextPreference);
		voiceCommandScreen.addPreference(previousPreference);
		voiceCommandScreen.addPreference(forwardPreference);
		voiceCommandScreen.addPreference(backPreference);
		toolsScreen.addPreference(rescanPreference);
		backupScreen.addPreference(autoBackupPreference);
		backupScreen.addPreference(backupRotationPreference);
		customButtonsScreen.addPreference(activateCustomButtonsPreference);
		customButtonsScreen.addPreference(showImageFilesPreference);
		customButtonsScreen.addPreference(resetSkinButtonsPreference);
		// The four interval and delay pickers each sit right after the checkbox they belong to.
		// headsetPlugResumePreference, although created with these items, is added to
		// headsetScreen instead.
		bookmarksScreen.addPreference(rememberTrackPositionPreference);
		bookmarksScreen.addPreference(continuesPlayingPreference);
		bookmarksScreen.addPreference(autoBookmarksPreference);
		bookmarksScreen.addPreference(autoRewindAfterCallPreference);
		bookmarksScreen.addPreference(afterCallRewindIntervalPreference);
		bookmarksScreen.addPreference(autoRewindOnLongPausePreference);
		bookmarksScreen.addPreference(autoRewindLongPauseDelayPreference);
		bookmarksScreen.addPreference(autoRewindLongPauseIntervalPreference);
		bookmarksScreen.addPreference(autoRewindOnBookmarkPreference);
		bookmarksScreen.addPreference(autoRewindBookmarkIntervalPreference);
		// selectAllChildrenPreference comes first, then the four tab checkboxes for artists,
		// albums, songs and genres.
		musicBrowserScreen.addPreference(selectAllChildrenPreference);
		musicBrowserScreen.addPreference(showArtistsTabPreference);
		musicBrowserScreen.addPreference(showAlbumsTabPreference);
		musicBrowserScreen.addPreference(showSongsTabPreference);
		musicBrowserScreen.addPreference(showGenresTabPreference);
		// These three screens are empty here but form a nested third level below menuConfigScreen.
		menuConfigScreen.addPreference(mainMenuScreen);
		menuConfigScreen.addPreference(playlistMenuScreen);
		menuConfigScreen.addPreference(playbackSpeedMenuScreen);
		coverArtScreen.addPreference(expandCoverArtPreference);
		coverArtScreen.addPreference(allowCoverArtDownloadPreference);
		coverArtScreen.addPreference(wifiCoverPreference);
		coverArtScreen.addPreference(coverArtOptionsPreference);
		coverArtScreen.addPreference(coverArtCurrentFilePreference);
		coverArtScreen.addPreference(removeCoverArtPreference);
		tagScannerScreen.addPreference(tagScannerFixEncodingPreference);
		// pauseIconVisiblePreference is added first so it heads the list. The skip checkboxes and
		// showModesHintPreference follow in creation order.
		notificationsScreen.addPreference(pauseIconVisiblePreference);
		notificationsScreen.addPreference(skipRemoveSubscriptionConfirmPreference);
		notificationsScreen.addPreference(skipExitConfirmPreference);
		notificationsScreen.addPreference(skipExitHideConfirmPreference);
		notificationsScreen.addPreference(skipDeleteSdCardConfirmPreference);
		notificationsScreen.addPreference(skipRestartWhileRestoringPreference);
		notificationsScreen.addPreference(skipDeleteHotkeyPreference);
		notificationsScreen.addPreference(skipDeleteStaleBookmarksPreference);
		notificationsScreen.addPreference(skipDeleteAllBookmarksPreference);
		notificationsScreen.addPreference(skipDeleteOldBookmarksPreference);
		notificationsScreen.addPreference(skipHotkeyConflictPreference);
		notificationsScreen.addPreference(skipPlaylistDeletingPreference);
		notificationsScreen.addPreference(showModesHintPreference);
		// Runs whatever the result of the AppConstants check above, so customLockScreen is always
		// fully populated even when it is not reachable from rootScreen.
		customLockScreen.addPreference(activateLockScreenPreference);
		customLockScreen.addPreference(trackInfoFontSizePreference);
		customLockScreen.addPreference(systemInfoFontSizePreference);
		customLockScreen.addPreference(goToActionsPreference);
		customLockScreen.addPreference(customLockScreenHomePreference);
		customLockScreen.addPreference(drawTextLockScreenPreference);
		customLockScreen.addPreference(resetLockScreenActionsPreference);
		// Nested screens and plain items share this list, so charsetListScreen and
		// namePatternScreen open sub-pages while the rows around them are edited in place.
		userInterfaceScreen.addPreference(charsetListScreen);
		userInterfaceScreen.addPreference(languagePreference);
		userInterfaceScreen.addPreference(oldStyleFileDialogPreference);
		userInterfaceScreen.addPreference(showMediaFoldersPreference);
		userInterfaceScreen.addPreference(showLyricsAutoPreference);
		userInterfaceScreen.addPreference(oneSkinPreference);
		userInterfaceScreen.addPreference(forwardRewindIntervalPreference);
		userInterfaceScreen.addPreference(advancePrevBehaviourPreference);
		userInterfaceScreen.addPreference(playlistFontSizePreference);
		userInterfaceScreen.addPreference(headerFontSizePreference);
		userInterfaceScreen.addPreference(lyricFontSizePreference);
		userInterfaceScreen.addPreference(namePatternScreen);
		userInterfaceScreen.addPreference(plusButtonPreference);
		// shakeScreen sits between plusButtonPreference and newVegaViewPreference only when the
		// flag is set. Otherwise newVegaViewPreference follows plusButtonPreference directly.
		if (FeatureFlags.enabled) {
			userInterfaceScreen.addPreference(shakeScreen);
		}

		userInterfaceScreen.addPreference(newVegaViewPreference);
		// The repeat checkbox comes first, then the three delay lists, then the headset start,
		// beep and plug-resume checkboxes.
		headsetScreen.addPreference(longClickRepeatPreference);
		headsetScreen.addPreference(doubleClickDelaysPreference);
		headsetScreen.addPreference(longClickDelaysPreference);
		headsetScreen.addPreference(longClickRepeatDelaysPreference);
		headsetScreen.addPreference(startByHeadsetPreference);
		headsetScreen.addPreference(beepSignalPreference);
		headsetScreen.addPreference(headsetPlugResumePreference);

		// Only tapScreenPreference and backButtonPreference among these have their entries set
		// during construction.
		videoScreen.addPreference(subtitlesPreference);
		videoScreen.addPreference(backgroundVideoPreference);
		videoScreen.addPreference(tapScreenPreference);
		videoScreen.addPreference(backButtonPreference);
	}
}
