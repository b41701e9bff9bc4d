/*
 * Holds the application's settings as public static fields with built-in defaults, shared across
 * the process through the class itself. Defaults are fixed once, during class initialization and
 * in declaration order: several paths are built from AppConstants values, and each action field is
 * a space-separated list of control tokens taken from ButtonId and HotkeyType toString results,
 * some with "Long" or "Double" appended. Any code can read or overwrite a field directly. Only
 * isStereo2Mono and gaplessPlayback are volatile, so only writes to those two are guaranteed
 * visible across threads without other synchronization.
 */
package com.selrizo.components.options;

import unnamed.ButtonId;
import unnamed.HotkeyType;
import unnamed.AppConstants;

/**
 * Every member is static, so the state lives on the class and an instance would carry nothing of
 * its own.
 */
public class Options {

    public static boolean newVegaViewEnabled = false;
    public static boolean darFmMode = false;
    /**
     * Both skin paths are built from AppConstants.APP_DIR when the class initializes, and the
     * result is stored as a fixed string, so a later change to that constant's source would not
     * reach these fields.
     */
    public static String customViewFileNamePortrait = AppConstants.APP_DIR + "/views/NewDesign.xml";
    public static String customViewFileNameLandscape = AppConstants.APP_DIR + "/views/LandscapeGraphicsDesign.xml";
    public static int seekInterval = 10;
    public static boolean coverDownloadFlag = true;
    public static boolean DARFMAutoDownload = false;
    public static boolean sortToName = false;
    /**
     * This is evaluated during class initialization, after darFmMode has already been set to
     * false, so it starts true. The expression is not re-evaluated, so assigning darFmMode later
     * leaves showMusicView unchanged.
     */
    public static boolean showMusicView = darFmMode ? false : true;
    public static boolean showModesHint = true;
    public static String isOldVersion = "";
    public static boolean switchPodcastClicks = false;
    public static boolean autoBackup = false;
    public static long lastBackup = 0;
    public static int autoBackupRotationMode = AppConstants.DAYS_IN_WEEK;
    public static boolean darFmUse = false;
    public static boolean darFmAutoDelete = true;
    public static boolean podcastAutoRemove = false;
    public static String darFmUserName = "";
    public static String darFmPassword = "";
    public static boolean showMusicViewFirstTime = true;
    public static boolean subscriptionRemoveFiles = false;
    /**
     * Going from the default playbackSpeed of 1.0 to playbackMaxSpeed of 2.5 spans 1.5, which is
     * thirty increments of 0.05. Because these are floats, adding 0.05 repeatedly can land
     * slightly off exact multiples.
     */
    public static float playbackSpeedIncrement = 0.05f;
    public static float playbackMaxSpeed = 2.5f;
    public static String audioFolder = AppConstants.EXTERNAL_STORAGE_PATH;
    public static boolean showLyricAutomatically = false;
    public static boolean headsetPlugResume = false;
    public static int openFileAdditionalFontSize = 5;
    public static boolean useSystemCharsetEncoding = true;
    public static String userCharsetEncoding = "";
    // confirmation
    public static boolean skipExitHideConfirmationAutoExit = false;
    /**
     * Like the flag above it, every skip...Confirmation field in this group starts false.
     */
    public static boolean skipExitConfirmation = false;
    public static boolean skipExitHideConfirmation = false;
    public static boolean skipDeleteFromSdCardConfirmation = false;
    public static boolean skipDeleteOldBookmarksConfirmation = false;
    public static boolean skipRestartNeededConfirmation = false;
    public static boolean skipDeleteControlConfirmation = false;
    public static boolean skipDeleteStaleBookmarksConfirmation = false;
    public static boolean skipDeleteAllBookmarksConfirmation = false;
    public static boolean skipHotkeyConflictConfirmation = false;
    public static boolean skipPlaylistDeletingConfirmation = false;
    public static boolean deleteOldBookMarksFromFiles = false;
    public static boolean showDefaultMusicColor = true;
    public static int sleepTime = 60;
    public static boolean isRepeatShuffleButtonsVisible = false;
    public static boolean shuffle = false;
    public static int repeatType = 0;
    public static boolean rememberTrackPosition = true;
    public static boolean continuesPlaying = true;
    public static boolean scrobblingActive = false;
    public static String scrobblingType = "external";
    public static String scrobblingUser = "";
    public static String scrobblingPasswordMD5 = "";
    // voice commands for controlling by voice
    public static String voiceCommandBack = "返回"; // 返回 - back
    public static String voiceCommandForward = "快进";
    public static String voiceCommandNext = "下一首";
    public static String voiceCommandPlay = "播放";
    public static String voiceCommandPause = "停止";
    public static String voiceCommandPrev = "上一首";
    public static boolean useExperimentalPlayerMode = false;
    public static float playbackSpeed = 1.0f;
    public static boolean customViewPortrait = true;
    public static boolean customViewLandscape = true;
    public static String customViewsFolder = AppConstants.APP_DIR + "/skins";
    public static int widgetId = -1;
    public static boolean widgetOn = false;
    public static boolean noTitle = true;
    public static int currentTabSettingsForVideoScreen = 0;
    public static boolean backgroundVideoPlayback = true;
    public static boolean subtitlesEnabled = true;
    public static int currentBackButtonSettingsForVideoScreen = 0;
    public static String equalizerMode = "android";
    /**
     * equalizerBandsNumber starts at 5 while twenty eqBand fields follow. The count and the band
     * fields are independent values, so keeping them consistent is left to whatever code writes
     * them.
     */
    public static int equalizerBandsNumber = 5;
    public static boolean isEqualizerEnabled = false;
    public static boolean isBassBoostEnabled = false;
    public static boolean isVirtualizerEnabled = false;
    public static String eqCustomPresetName = "";
    public static float preAmp = 1.0f;
    /**
     * Each band from eqBand1 to eqBand20 starts at 1.0f, the same as preAmp, so all gains begin at
     * one common value.
     */
    public static float eqBand1 = 1.0f;
    public static float eqBand2 = 1.0f;
    public static float eqBand3 = 1.0f;
    public static float eqBand4 = 1.0f;
    public static float eqBand5 = 1.0f;
    public static float eqBand6 = 1.0f;
    public static float eqBand7 = 1.0f;
    public static float eqBand8 = 1.0f;
    public static float eqBand9 = 1.0f;
    public static float eqBand10 = 1.0f;
    public static float eqBand11 = 1.0f;
    public static float eqBand12 = 1.0f;
    public static float eqBand13 = 1.0f;
    public static float eqBand14 = 1.0f;
    public static float eqBand15 = 1.0f;
    public static float eqBand16 = 1.0f;
    public static float eqBand17 = 1.0f;
    public static float eqBand18 = 1.0f;
    public static float eqBand19 = 1.0f;
    public static float eqBand20 = 1.0f;
    public static String menuPositionStack = "";
    public static String menuActiveStack = "";
    public static String menuOrder = "";
    public static String menuPlaylistOrder = "";
    public static String menuPlaybackSpeedOrder = "";
    /**
     * This template holds %artist% and %title% placeholders. With artist A and title T it reads "A
     * - T" once both are replaced.
     */
    public static String pattern = "%artist% - %title%";
    public static boolean onlyWiFiCoverDownload = true;
    public static boolean fixEncoding = false;
    public static boolean tagScannerFirstRun = true;
    public static boolean firstRun = true;
    public static boolean enableVolumeControls = false;
    /**
     * Each default action value is a list of tokens separated by single spaces. A token is a
     * control's toString result, optionally followed by "Long" or "Double" with no separator. This
     * default binds two tokens, so splitting on " " yields the bookmark button token and the right
     * lock-screen token.
     */
    public static String actionSaveBookmark = ButtonId.buttonBookmark.toString() + " " + ButtonId.buttonLockScreenRight.toString();
    public static String actionUnlock = ButtonId.buttonLockScreenDown.toString();
    /**
     * There are five tokens: buttonNext, buttonLockScreenUp, keyVolumeUp+"Long", keyBluetoothNext
     * and keyHeadset+"Long". The plain keyBluetoothNext press is bound here, while its Long form
     * drives actionFastForward, so the suffix alone separates the two bindings.
     */
    public static String actionNextTrack = ButtonId.buttonNext.toString() + " " + ButtonId.buttonLockScreenUp.toString() + " "
                                            + HotkeyType.keyVolumeUp.toString() +"Long" + " " + HotkeyType.keyBluetoothNext.toString() + " " + HotkeyType.keyHeadset.toString() +"Long";
    public static String actionOpenEq = ButtonId.buttonEq.toString();
    public static String actionFastForward = ButtonId.buttonFastForward.toString() + " " + HotkeyType.keyBluetoothNext.toString() +"Long" ;
    /**
     * The Long form of keySearch opens playlists, while the plain keySearch press is bound to
     * actionSearchSong.
     */
    public static String actionOpenPlaylists = ButtonId.buttonLibrary.toString()+ " " + HotkeyType.keySearch.toString() +"Long";
    public static String actionToggleScreenLyrics = ButtonId.buttonLyrics.toString();
    public static String actionOpenFiles = ButtonId.buttonAdd.toString()+ " " + ButtonId.buttonMore.toString() +"Long";
    public static String actionToggleRepeat = ButtonId.buttonRepeat.toString();
    public static String actionToggleShuffle = ButtonId.buttonShuffle.toString();

    /**
     * This binds buttonPrevious and keyBluetoothPrevious plain, plus keyVolumeDown Long. The Long
     * forms of buttonPrevious and keyBluetoothPrevious go instead to actionGoToTrackStart and
     * actionRewind.
     */
    public static String actionPreviousTrack = ButtonId.buttonPrevious.toString() + " " + HotkeyType.keyVolumeDown.toString() +"Long" + " " + HotkeyType.keyBluetoothPrevious.toString();

    public static String actionChangeView = ButtonId.buttonHeader.toString() +"Long";

    public static String actionOpenFullScreenCoverArt = ButtonId.buttonCover.toString();
    public static String actionOpenFullScreenLyrics = ButtonId.buttonLyrics.toString() +"Long";

    /**
     * There are five plain tokens, including keyHeadset. The Long form of that key is bound to
     * actionNextTrack, and the Long form of buttonPlayPause goes to actionShowPlaybackSpeedScreen.
     */
    public static String actionPlayPause = ButtonId.buttonPlayPause.toString() + " " + ButtonId.buttonLockScreenLeft.toString()+ " " +HotkeyType.keyHeadset.toString() + " "
                                            + HotkeyType.keyBluetoothPlayPause.toString() + " " + HotkeyType.keyBluetoothStop.toString();

    public static String actionRewind = ButtonId.buttonRewind.toString() + " " + HotkeyType.keyBluetoothPrevious.toString() +"Long";
    public static String actionShowHistoryActionsDialog = ButtonId.buttonBookmark.toString()+ "Long";

    public static String actionShowPlaybackSpeedScreen = ButtonId.buttonPlayPause.toString() +"Long";
    public static String actionToolTipCurrentTrack = ButtonId.buttonHeader.toString();
    public static String actionStartVoiceRecognition = "";
    public static String actionOptions = "";
    /**
     * keyBack carries two suffixes in the defaults, "Long" here and "Double" for actionQuit, so
     * one key reaches two actions depending on the press type.
     */
    public static String actionShowBookmarks = HotkeyType.keyBack.toString() +"Long";
    public static String actionShowPodcasts = "";
    public static String actionShowHistory ="";
    public static String actionQuickHelp = "";
    public static String actionSleepTimer = "";
    public static String actionQuit = HotkeyType.keyBack.toString() + "Double";
    public static String actionSelectSkin = "";
    public static String actionUndo = "";
    public static String actionCoverPrevious = ButtonId.buttonCoverPrevious.toString();
    public static String actionCoverNext = ButtonId.buttonCoverNext.toString();
    public static String actionRedo = "";
    public static String actionGoToTrackStart = ButtonId.buttonPrevious.toString() + "Long";
    public static String actionRenewSleepTimer = "";
    /**
     * Plain volume-key presses stay on volume control, because their Long forms are taken by
     * actionNextTrack and actionPreviousTrack.
     */
    public static String actionVolumeDown = HotkeyType.keyVolumeDown.toString();
    public static String actionVolumeUp = HotkeyType.keyVolumeUp.toString();
    public static String actionGoTo = "";
    public static String actionSearchSong = HotkeyType.keySearch.toString();

    public static boolean isPauseIconVisible = true;
    public static String whiteWiFiList = "";
    public static String blackWiFiList = "";
    /**
     * DARFMDownloadFolder and autoBackupFolder below concatenate this value during class
     * initialization, so they capture its default. If this field is later reassigned to P2, they
     * still point under the original folder P, as P + "/DARfm" and P + "/backup/".
     */
    public static String podcastDownloadFolder = AppConstants.EXTERNAL_STORAGE_PATH + "/astroplayerstorage";
    public static String DARFMDownloadFolder = podcastDownloadFolder + "/DARfm";
    /**
     * Unlike the sibling paths, this one ends with a slash, so appending a name directly gives
     * P/backup/name, while the others need a separator added.
     */
    public static String autoBackupFolder = podcastDownloadFolder + "/backup/";
    public static boolean podcastDownloadOnlyWhenWiFi = true;
    public static boolean DARFMDownloadOnlyWhenWiFi = true;
    public static boolean podcastAutoDownload = false;
    public static boolean showDownloadsNotification = false;
    // DARFM
    public static boolean DARFMshowDownloadsNotification = false;
    public static boolean downloadPodcastArticles = false;
    public static boolean showDownloadsPausedNotification = false;
    /**
     * This is computed in int arithmetic as 3,600,000, well inside the int range. Read as
     * milliseconds, it is one hour.
     */
    public static int podcastUpdateInterval = 60 * 60 * 1000;
    public static boolean astroLockScreen = false;
    public static boolean astroUnlockHomeButton = true;
    public static int updateSubscriptionCount = 3;
    public static String actionForward1min = ButtonId.button1minForward.toString();
    public static String actionRewind1min = ButtonId.button1minRewind.toString();
    public static String actionForward2min = ButtonId.button2minForward.toString();
    public static String actionRewind2min = ButtonId.button2minRewind.toString();
    public static String actionForward3min = ButtonId.button3minForward.toString();
    public static String actionRewind3min = ButtonId.button3minRewind.toString();
    public static String actionForward15sec = ButtonId.button15secForward.toString();
    public static String actionRewind15sec = ButtonId.button15secRewind.toString();
    public static String actionInputGoTo = ButtonId.buttonGoTo.toString();
    public static String actionSelectSkinFromCode = ButtonId.buttonSelectSkin.toString();
    public static String actionBookmarkContextMenu = ButtonId.buttonBookmarkContextMenu.toString();
    public static String actionStop = ButtonId.buttonStop.toString();
    public static String actionBeginPlayList = ButtonId.buttonGoToBeginPlayList.toString();
    public static String actionViewCoverArtGallery = ButtonId.buttonOpenGallery.toString();
    public static String actionNextPlayList = ButtonId.buttonNextPlaylist.toString();
    public static String actionPrevPlayList = ButtonId.buttonPrevPlaylist.toString();
    /**
     * buttonMore is bound plain here, while its Long form is bound to actionOpenFiles.
     */
    public static String actionMusicBrowser = ButtonId.buttonMusicBrowser.toString()+ " " + ButtonId.buttonMore.toString();
    public static String actionSetRating = ButtonId.buttonSetRating.toString();
    public static String actionSetLike = ButtonId.buttonSetLike.toString();
    public static String actionSoundControl = ButtonId.buttonSoundControl.toString();
    public static boolean selectAllChildren = false;
    public static boolean isArtistsVisible = true;
    public static boolean isAlbumsVisible = true;
    public static boolean isSongsVisible = true;
    public static boolean isGenresVisible = true;
    public static boolean isDeleteFromSDCard = true;
    public static boolean isTrackTitleScrollable = false;
    public static boolean isAdvancedPrevBehavour = true;
    public static boolean isLongClickRepeat = true;
    /**
     * These three timings are plain ints: doubleClickDelay (300) is shorter than longClickDelay
     * (500), and longClickRepeatDelay (700) is longer than both.
     */
    public static int longClickDelay = 500;
    public static int doubleClickDelay = 300;
    public static int longClickRepeatDelay = 700;
    public static boolean isStartByHeadsetClick = true;
    public static String language = "english";
    public static int mediaLibraryVisibility = 447;
    public static int lockScreenTrackInfoFontSizeMedium = 14;
    public static int lockScreenSystemInfoFontSizeMedium = 34;
    public static int playlistItemFontSize = 14;
    public static int headerFontSize = 14;
    public static String showRatingInMusicView = "indicator";
    public static boolean autoBookmark = false;
    public static boolean isExpandCoverArt = true;
    public static String customCoverMode = "custom_nocover";
    public static String customCoverPath = AppConstants.NO_COVER_CUSTOM_PATH;
    public static boolean shakeEnabled = false;
    public static float shakeSensitivity = 0.35f;
    public static boolean shakeVibration = true;
    public static boolean flipPlaylistView = false;
    public static String plusButtonMusicBrowserOnClick = "";
    public static boolean enableCustomButtonsMode = true;
    public static String actionEmpty = ButtonId.buttonEmpt.toString();
    public static boolean showImagesOfFiles = true;
    /**
     * This is the only String setting here that starts as null rather than a string value, so
     * readers must check for null before calling methods on it.
     */
    public static String googleReaderAccount = null;
    public static boolean shakeWorksIfPlayOnly = false;
    public static boolean rewindOnPause = false;
    /**
     * The rewind-on-pause delay starts at 0, while the rewind intervals for pause, call and
     * bookmark each start at 10.
     */
    public static int delayRewindOnPause = 0;
    public static int intervalRewindOnPause = 10;
    public static boolean rewindOnCall = true;
    public static int intervalRewindOnCall = 10;
    public static boolean rewindOnBookmark = false;
    public static int intervalRewindOnBookmark = 10;
    public static boolean usePitchCorrection = true;
    public static boolean firstRunEncoding  = true;
    public static boolean changeEncoding  = false;
    public static boolean drawTextInLockscreen  = true;
    /**
     * Both of these flags are volatile, so a write from one thread is seen by the next read on
     * another. That does not make read-then-write sequences on them atomic.
     */
    public static volatile boolean isStereo2Mono  = false;
    public static volatile boolean gaplessPlayback  = false;
    public static boolean saveSkinWithOrientation = true;
    public static boolean scrobbleOnlyOnWifi = true;
    public static boolean isBeepSignal = true;
    public static int lyricFontSize = 14;
    public static String favoriteSkin = "";
    public static boolean openFileDialogOldMode = false;
    public static boolean showMediaFoldersOnly = true;
    public static boolean vegaDesignVersionFirstRun = true;
    public static  boolean selectMusicOrFileBrowser = true;
    public static int nativeLibBassEffectLevel = 0;
    public static int nativeLibTrebleEffectLevel = 0;
    public static int nativeLibBalance = 35;
    public static int nativeLibTrebleAngle = 0;
    public static boolean notifyMessageAboutCodecs = true;
    /**
     * Where TraceSender uploads crash traces; empty sends them to the address its caller names.
     * It points at this machine, where the stand-in sink in stubs/ records them.
     */
    public static String traceServerUrl = "http://localhost:8096/traces";
}
