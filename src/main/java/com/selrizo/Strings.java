/*
 * Holds the player's user-facing text as public static String fields, which other code reads by
 * name wherever a label, menu entry, dialog, notice or settings line needs wording. There are no
 * methods and no shared state beyond the fields themselves, so no call order is needed. Values
 * fall into three kinds: plain labels; format patterns with %s or %d placeholders for
 * java.lang.String.format; and prefixes or suffixes that carry their own spaces, colons or
 * newlines so they can be joined to a value. Most texts are English and some are Chinese, and
 * nothing in the class picks between languages.
 */
package com.selrizo;

/**
 * Works only as a holder. It declares no constructor, so Java supplies a public no-argument one,
 * but every member is static and is read as Strings.NAME without an instance. Each field gets its
 * literal when the class is first initialised, which happens before the first read of any of them.
 */
public class Strings {
    /**
     * ADD_TO_QUEUE and ADDED_TO_QUEUE pair an action with its finished state. Every field here is
     * public, static and not final, so none is a compile-time constant: other classes read the
     * current value at run time instead of having the literal copied in, and an assignment such as
     * Strings.ADD_TO_QUEUE = "x" changes the text for every later reader in the process.
     */
    public static String ADD_TO_QUEUE           = "Add to queue";
	public static String ADDED_TO_QUEUE			= "Added to queue";
    public static String ADD_ALL_TO_QUEUE       = "Add all to queue";
	/**
	 * Because these fields are not final, none of them can be a case label in a switch or an
	 * annotation value. Code that branches on one of these texts has to compare with equals, not
	 * with a constant pattern.
	 */
	public static String SKIP_ALL			    = "Skip all";
	public static String SKIP			        = "Skip";
    /**
     * Pause and resume labels form a pair, one for each download state. A caller shows whichever
     * one matches the current state, since the class keeps no state of its own to choose with.
     */
    public static String PAUSE_DOWN             = "Pause Downloads";
    public static String RESUME_DOWN            = "Resume Downloads";
    public static String REMOVE                 = "Remove";
    public static String REMOVE_FROM_DAR        = "Remove from DAR.fm";
    public static String GET_ALL                = "Get all";
    public static String GET_NEW                = "Get new";
	public static String GET_HEADERS			= "Get headers";
	public static String POLICY					= "Policy";
    /**
     * Unlike the short button labels around it, this value is a full sentence ending with a
     * period. That makes it suited to a message body, not to a button or menu caption.
     */
    public static String NOTHING_TO_PLAY        = "There is nothing to play.";
    /**
     * The stale-bookmark and all-bookmark texts come as a label followed by its confirmation
     * question. Each confirmation ends with a question mark and reads as a yes/no question, which
     * fits the YES and NO labels further down.
     */
    public static String REMOVE_STALE_BOOKMARKS = "Remove stale bookmarks";
    public static String REMOVE_ALL_BOOKMARKS = "Remove all bookmarks";
    public static String REMOVE_STALE_BOOKMARKS_CONFIRMATION = "Are you sure you want to remove all stale bookmarks?";
    public static String REMOVE_ALL_BOOKMARKS_CONFIRMATION = "Are you sure you want to remove all bookmarks?";
    public static String WARNING                = "Warning";
    /**
     * Holds a space and then a newline, so a view that honours line breaks shows two lines. The
     * first line keeps a trailing space after the period, giving "The headset is unplugged. " and
     * then "Pausing playback...". HEADSET_PLUGGED_IN uses the same layout.
     */
    public static String HEADSET_UNPLUGGED      = "The headset is unplugged. \nPausing playback...";
    public static String HEADSET_PLUGGED_IN     = "The headset is plugged in. \nResuming playback...";
    public static String BOOKMARKS              = "Bookmarks";
    public static String UNLOCKER               = "Unlocker";
    public static String BUY_UNLOCKER           = "Buy unlocker";
	public static String BUY_ALTERNATE_WAY 		= "Alternate unlocker";
    public static String PODCASTS               = "Podcasts";
    public static String SUBSCRIPTIONS               = "Subscriptions";
	/**
	 * PODCASTS_NEW_EPISODE and PODCASTS_NEW_EPISODES are a singular and plural pair with no number
	 * inside. A caller choosing by count would take the first for a count of 1 and the second for
	 * a count of 3.
	 */
	public static String PODCASTS_NEW_EPISODE   = "New episode";
    public static String PODCASTS_NEW_EPISODES  = "New episodes";
    public static String PODCASTS_EPISODE_UPDATED   = "New episodes added to podcast list";
    public static String BTN_MANAGE_BOOKMARKS   = "Manage bookmarks";
    public static String OPTIONS                = "Options";
    public static String SYNC_WITH_GOOGLE_READER = "Sync with Google Reader";
    public static String QUIT                   = "Quit";
    public static String COMING_SOON            = "Coming soon...";
    public static String EXIT_CONFIRMATION      = "Are you sure you want to exit?";
    /**
     * DONT_ASK_AGAIN and SAVE_AND_DONT_ASK_AGAIN are two wordings of the same opt-out. Each is a
     * separate field, so editing one leaves the other unchanged.
     */
    public static String DONT_ASK_AGAIN = "Don't ask again.";
    public static String SAVE_AND_DONT_ASK_AGAIN = "Remember and don't ask again.";
    /**
     * YES, NO, OK and CANCEL are generic dialog captions that any confirmation can share. Further
     * down, SET_BOOKMARK_NAME_OK_BTN and SET_BOOKMARK_NAME_CANCEL_BTN hold their own separate
     * values, so changing these four does not touch those two.
     */
    public static String YES                    = "Yes";
    public static String NO                     = "No";
    public static String OK                     = "Ok";
    public static String EXIT                   = "Exit";
    public static String HIDE                   = "Hide";
    public static String LYRICS                 = "Lyrics";
    public static String CANCEL                 = "Cancel";
    public static String AUDIO_FOLDER           = "Audio folder";
    public static String BOOKMARKS_AND_RESUMING = "Bookmarks and resuming";
    public static String BOOKMARKS_AND_RESUMING_DESCRIPTION = "Bookmarks and resuming settings";
    /**
     * From here on, many settings come as a _TITLE and _DESCRIPTION pair: a short heading and a
     * longer sentence explaining it. When a setting changes, both members of the pair need
     * updating together, because nothing links them.
     */
    public static String SKIP_EXIT_CONFIRMATION_TITLE = "Skip exit confirmation";
    public static String SKIP_EXIT_CONFIRMATION_DESCRIPTION = "Skip the exit confirmation if the Quit menu option was chosen.";
    public static String SKIP_EXIT_HIDE_CONFIRMATION_TITLE = "Skip Back button confirmation";
    public static String SKIP_EXIT_HIDE_CONFIRMATION_DESCRIPTION = "Skip the exit or hide confirmation if the Back phone button was pressed.";
    /**
     * The field name is used as it stands. Renaming it means updating every reader of it, because
     * a Java field is referred to only by its exact identifier.
     */
    public static String SHOW_LYRICS_AUTOMATICLY_TITLE = "Show lyrics automatically";
    public static String SHOW_LYRICS_AUTOMATICLY_DESCRIPTION = "If the media file has lyrics it is automatically shown else it's always hidden";
    public static String REMEMBER_TRACK_POSITION_TITLE = "Auto resume all tracks";
    public static String REMEMBER_TRACK_POSITION_DESCRIPTION = "Resume position for each track automatically";
    public static String CONTINUES_PLAYING_TITLE = "Continuous playback";
    public static String CONTINUES_PLAYING_DESCRIPTION = "Starts from the beginning if the previous track was played to the end";
    public static String HEADSET_PLUG_RESUME_TITLE = "Headset plug resume";
    public static String HEADSET_PLUG_RESUME_DESCRIPTION = "Resume playback when the headset is plugged in.";
    /**
     * The title and description of this pair differ in kind. The title is a short noun phrase,
     * while the description names the tag fields it affects and ends with "etc.".
     */
    public static String CHARSET_LIST_TITLE = "Non-Unicode support";
    public static String CHARSET_LIST_DESCRIPTION = "Set Non-Unicode character encoding for tags Artist, Album, etc.";
    public static String CANNOT_ACCESS_AUDIO_FOLDER = "Cannot access audio folder";
    public static String PLAYSTATE_REPEAT_ALL   = "Repeat All";
    /**
     * NO_ITEMS and PLAYLIST_IS_EMPTY are two empty-state texts, one generic and one for a
     * playlist. They are separate fields even though their meaning is close.
     */
    public static String NO_ITEMS               = "List is empty";
    public static String PLAYLIST_IS_EMPTY      = "Playlist is empty";
    /**
     * This value is Chinese text while its neighbours are English. Whatever reads LOADING shows it
     * exactly as stored, because the class holds a single literal per field and has no locale
     * lookup.
     */
    public static String LOADING                = "正在加载...";
    /**
     * The angle brackets are part of the stored value, so a plain-text view shows them as typed,
     * around the words.
     */
    public static String NO_LYRICS              = "<No Lyrics>";
    /**
     * BOOKMARK_HINT_TITLE and BOOKMARK_HINT_POSITION each end with a colon and a space so that a
     * value can follow directly. For example, BOOKMARK_HINT_TITLE + "Intro" gives "Title: Intro",
     * and BOOKMARK_HINT_POSITION + "01:05" gives "Position: 01:05".
     */
    public static String BOOKMARK_SAVED_HINT="Bookmark saved";
    public static String BOOKMARK_HINT_TITLE = "Title: ";
    public static String BOOKMARK_HINT_POSITION="Position: ";
    public static String BTN_ADD_RSS = "Add podcast";
    /**
     * The media-library labels share the MEDIALIBRARY_ prefix, which groups them by screen. Their
     * values are ordinary captions with no placeholders.
     */
    public static String MEDIALIBRARY_PLAY_PLAYLIST = "Play Selected";
    public static String MEDIALIBRARY_OPEN_PLAYLIST = "Open Selected";
    public static String MEDIALIBRARY_EDIT_PLAYLIST = "Edit";
    public static String MEDIALIBRARY_CLEAR_OLD_PLAYLIST = "Remove stale playlists";
    public static String TRACKS="Tracks";
    /**
     * A full instruction sentence. Its "Menu > Add" and "Menu > Help" paths use the greater-than
     * sign as literal text, and there are no format placeholders, so it can be shown without
     * String.format.
     */
    public static String EMPTY_PLAYLIST = "Click Open button, or select Menu > Add, to add items for playback. To access Help, select Menu > Help.";
    /**
     * The RSS_STATE_ texts repeat the wording of some PODCAST_STATE_ fields further down ("In
     * queue", "Skipped", "Downloaded"). They are distinct fields, though, and identical literals
     * start out as the same interned String. Because of that, == between them is true until one of
     * them is reassigned, and equals stays the reliable comparison.
     */
    public static String RSS_STATE_IN_QUEUE		= "In queue";
    public static String RSS_STATE_SKIPPED		= "Skipped";
    public static String RSS_STATE_DOWNLOADED           = "Downloaded";
    public static String BTN_STOP_DOWNLOAD      = "Stop downloading";
    public static String BTN_START_DOWNLOAD     = "Start downloading";
    /**
     * Ends with a colon but no space, so PODCAST_DOWNLOADED + " " + name gives "Podcast
     * downloaded: name". Appending the name directly would join it to the colon.
     */
    public static String PODCAST_DOWNLOADED     = "Podcast downloaded:";
    public static String OPEN                   = "Open";
    public static String RENAME                 = "Rename";
    public static String ABOUT                  = "About";
    public static String HELP                   = "Help";
    public static String TOTAL_TIME             = "Total time";
    public static String PLAYING                = "Playing";
    public static String PAUSED                 = "Paused";
    public static String STOPPED                = "Stopped";
    /**
     * A lowercase fragment with no leading space. It reads as the end of a sentence that a caller
     * starts, as in name + " " + IS_RUNNING giving "name is running".
     */
    public static String IS_RUNNING             = "is running";
    public static String STARTING_APPLICATION_ON_STARTUP  = "Starting application on startup";
    public static String ENCODING_SETTINGS      = "Encoding settings";
    public static String OTHER                  = "Other";
    public static String GENERAL_SETTINGS       = "General settings";
    public static String NOTHING_IS_SELECTED    = "Nothing is selected";
    public static String PLAY                   = "Play";
    public static String ADD                    = "Add";
    /**
     * Another Chinese value among English ones. It sits next to other Chinese texts near the end
     * of the class, such as EMPTY_FAVOURITES_PLAYLIST_MSG and OPEN_IN_NEW_PLAYLIST.
     */
    public static String OPEN_FAVOURITES        = "打开收藏夹";
	public static String CLEAR_PLAYLIST			= "Clear playlist";
	public static String DELETE					= "Delete";
    public static String DELETION               = "Deletion...";
	public static String RESCAN					= "Rescan tags";
    public static String RESCAN_DESCRIPTION     = "Rescans file tags";
    public static String UPDATE                 = "Update";
    public static String DETAILS                = "Details...";
	public static String CHECK					= "Check";
	/**
	 * Both partial-support warnings are full sentences that start with "Important:". Callers show
	 * them as they stand, because they take no arguments.
	 */
	public static String M4B_PARTIAL_SUPPORT_WARNING = "Important: the m4b support is partial. Player does not support all m4b encodings.";
    public static String WMA_PARTIAL_SUPPORT_WARNING = "Important: wma is available not on all Android devices.";
    public static String CANNOT_OPEN_FILE		= "Cannot open the file";
    /**
     * A format pattern with two %s slots filled in order, first the type and then the name.
     * String.format(ERROR_FILES_EXTENTION_SUPPORT, "ogg", "a.ogg") gives Cannot open ogg file
     * "a.ogg", and the escaped quotes become literal quote marks. If only one argument is passed,
     * String.format throws MissingFormatArgumentException.
     */
    public static String ERROR_FILES_EXTENTION_SUPPORT  = "Cannot open %s file \"%s\"";
    public static String ERROR_TITLE                    = "Error";
    /**
     * A single %s takes the folder path. For example,
     * String.format(ERR_SELECTED_FOLDER_DOESNT_EXISTS, "/music") gives Folder "/music" doesn't
     * exist. Please check the settings.
     */
    public static String ERR_SELECTED_FOLDER_DOESNT_EXISTS = "Folder \"%s\" doesn't exist. Please check the settings";
    public static String OPEN_FILE_SELECT_ALL_IN_FOLDER = "Select all";
	public static String OPEN_FILE_SELECT_FOLDER		= "Select folder";
    public static String OPEN_FILE_SELECT_FILE = "Select file";
	public static String OPEN_FILE_NOT_SUPPORTED		= "Non-supported file type";
    public static String UNSUCCESSFUL_OPERATION         = "Unsuccessful operation";
    /**
     * DELETE_FILE_CONFIRMATION puts one file name into %s, while DELETE_FILES_CONFIRMATION has no
     * placeholder and covers a multi-file selection. For one file,
     * String.format(DELETE_FILE_CONFIRMATION, "a.mp3") gives the question with "a.mp3" in quotes.
     */
    public static String DELETE_FILE_CONFIRMATION = "Are you sure you want to delete file \"%s\" from the SDCARD?";
    public static String DELETE_FILES_CONFIRMATION = "Are you sure you want to delete selected files from the SDCARD?";
    public static String DELETE_OLD_BOOKMARKS_CONFIRMATION = "Do you want to delete bookmarks associated with these files?";
    /**
     * The %s receives the control's name. For example, String.format(DELETE_CONTROL_CONFIRMATION,
     * "Play") gives Are you sure you want to delete control "Play"?
     */
    public static String DELETE_CONTROL_CONFIRMATION = "Are you sure you want to delete control \"%s\"?";
	/**
	 * Ends with a colon and a space, so a path can be appended directly: OPEN_FILE_CURRENT_FOLDER
	 * + "/music" gives "Current folder: /music".
	 */
	public static String OPEN_FILE_CURRENT_FOLDER		= "Current folder: ";
    public static String UNDO = "Undo";
    public static String HISTORY = "History";
    public static String REDO = "Redo";
    /**
     * Contains a newline, so it shows as two sentences on separate lines, the second being the
     * suggested action.
     */
    public static String OPENFILE_MOUNT_SDCARD = "The SDCARD is empty, not inserted or locked by other device.\nPlease try to insert or unmount the SDCARD.";
    public static String SDCARD_MISSING = "SDCARD is missing";
    public static String SDCARD_BUSY = "SDCARD is busy";
	public static String SLEEP_TIMER = "Sleep timer";
	/**
	 * The (HH:MM) note tells the user the format of the delay. Under that format, a delay of
	 * ninety minutes is entered as 01:30, meaning one hour and thirty minutes.
	 */
	public static String SLEEP_TIMER_COMMENT = "Set the delay before playback is to be stopped (HH:MM)";
	public static String SET = "Set";
    public static String UNKNOWN = "Unknown";
	/**
	 * Ends with a newline instead of a space, so an appended path starts on its own line. For
	 * example, CANNOT_FIND_FILE + "/music/a.mp3" shows "Cannot find file:" above "/music/a.mp3".
	 */
	public static String CANNOT_FIND_FILE = "Cannot find file:\n";
	/**
	 * SCROBBLING and SCROBBLING_SETTINGS_TITLE hold the same word in separate fields. Editing one
	 * leaves the other unchanged.
	 */
	public static String SCROBBLING = "Scrobbling";
	public static String SCROBBLING_SETTINGS_TITLE = "Scrobbling";
	public static String SCROBBLING_SETTINGS_DESCRIPTION = "Change settings of your scrobbling profile";
	/**
	 * The scrobbling login and password entries follow the _TITLE and _DESCRIPTION pattern. These
	 * texts only label fields; they hold no account data.
	 */
	public static String SCROBBLING_USERNAME_TITLE = "Last.fm Login";
	public static String SCROBBLING_USERNAME_DESCRIPTION = "If you have an account on Last.fm enter it here to start scrobbling";
	public static String SCROBBLING_PASSWORD_TITLE = "Last.fm Password";
	public static String SCROBBLING_PASSWORD_DESCRIPTION = "Password from your Last.fm account";
	public static String SCROBBLING_TEST_CONNECTION_TITLE = "Test connection";
	public static String SCROBBLING_TEST_CONNECTION_DESCRIPTION = "Check if your login/pass works with Last.fm";
	public static String SCROBBLING_GO_TO_YOUR_ACCOUNT_TITLE = "Go to your account";
	public static String SCROBBLING_GO_TO_YOUR_ACCOUNT_DESCRIPTION = "Opens your account in web browser";
	public static String SCROBBLING_ACTIVATE_TITLE = "Enable scrobbling";
	public static String SCROBBLING_ACTIVATE_DESCRIPTION = "Update your last.fm profile during playback";
	/**
	 * The parenthesised "(User/Login)" is part of the message and points the user at the settings
	 * pair above.
	 */
	public static String SCROBBLING_ERROR_LOGIN_FAILED = "Scrobbling error occurred, please check scrobbling settings (User/Login)";
	public static String SCROBBLING_TYPE_TITLE = "Scrobbling type";
	public static String SCROBBLING_TYPE_DESCRIPTION = "Use internal or external scrobbling";
	public static String EXTERNAL_SCROBBLER_OPTION = "External scrobbling";
	/**
	 * The two spaces before "(recommended)" are part of the value. Any code that compares a
	 * selected option's text with this field must match them exactly, spaces included.
	 */
	public static String INTERNAL_SCROBBLER_OPTION = "Internal scrobbling  (recommended)";
	public static String OPTIONS_VOICE_COMMAND_TITLE = "Voice commands";
	public static String OPTIONS_VOICE_COMMAND_DESCRIPTION = "Set commands to control player with voice";
	/**
	 * The voice-command titles share the "Set ... command" shape, one per playback action, from
	 * play/resume through back.
	 */
	public static String OPTIONS_VOICE_COMMAND_PLAY_RESUME_TITLE = "Set Play/Resume command";
	public static String OPTIONS_VOICE_COMMAND_PAUSE_TITLE = "Set Pause/Stop command";
	public static String OPTIONS_VOICE_COMMAND_NEXT_TITLE = "Set Next command";
	public static String OPTIONS_VOICE_COMMAND_PREV_TITLE = "Set Previous command";
	public static String OPTIONS_VOICE_COMMAND_FORWARD_TITLE = "Set Forward command";
	public static String OPTIONS_VOICE_COMMAND_BACK_TITLE = "Set Back command";
	/**
	 * Ends with a colon and no trailing space, so a caller adds its own separator before the
	 * current command text: OPTIONS_VOICE_COMMAND_CURRENT_VALUE + " " + "next" gives "Current
	 * value: next".
	 */
	public static String OPTIONS_VOICE_COMMAND_CURRENT_VALUE = "Current value:";
	public static String UNKNOWN_COMMAND = "Unknown command";
    /**
     * The speed texts cover a hint, a screen title and three step labels (slower, normal, faster).
     * The hint says that the advanced player mode has to be on first.
     */
    public static String PLAYBACK_SPEED_HINT = "You should activate advanced player mode before control the speed of playback.";
    public static String PLAYBACK_SPEED_OPTIONS = "Speed settings";
    public static String PLAYBACK_SPEED_SLOWER = "Slower";
    public static String PLAYBACK_SPEED_NORMAL = "Normal";
    public static String PLAYBACK_SPEED_FASTER = "Faster";
    public static String PLAYBACK_SPEED = "Playback speed";
    public static String PLAYBACK_SPEED_DESCRIPTION = "Manage playback speed";
    public static String ACTIVATE_ADVANCED_PLAYER_MODE = "Advanced player mode";
	/**
	 * States a rule for the user: advanced mode covers mp3 files only. EQUALIZER_IS_NOT_APPLICABLE
	 * further down gives the same limit for the equaliser.
	 */
	public static String USE_ADVANCED_MODE_COMMENT = "Advanced mode is available only for mp3 files at the moment. It allows faster playback and other features.";
	public static String NOT_AVAILABLE_IN_LITE = "Please install or update Astro Player Unlocker in order to have unlimited access to this advanced feature";
    public static String UNSTABLE_FEATURE = "This feature is unstable";
    public static String SELECT_VIEW = "Select skin";
    public static String LOAD_CUSTOM_VIEW = "Load skin";
    public static String ON = "On";
    public static String OFF = "Off";
    public static String EQUALIZER = "Equalizer";
    public static String LOAD_COLD_LIGHT = "Default";  //skin
    /**
     * OPTIONS_APPLICATION_HAS_NO_TITLE_DESCRIPTION and EFFECTIVE_ON_RESTART hold identical text in
     * separate fields. A setting can use either one, and changing one does not change the other.
     */
    public static String OPTIONS_APPLICATION_HAS_NO_TITLE = "Hide the title bar";
    public static String EFFECTIVE_ON_RESTART = "Effective on restart";
    public static String OPTIONS_APPLICATION_HAS_NO_TITLE_DESCRIPTION = "Effective on restart";
    public static String EQUALIZER_BASS = "Bass";
    public static String EQUALIZER_INSTRUMENTAL = "Pop";
    public static String EQUALIZER_NORMAL = "Rock";
    public static String EQUALIZER_SELECT_CUSTOM = "Select custom preset";
    /**
     * IS_EQUALIZER_APPLICABILITY_VISIBLE and its description label an on/off notice.
     * EQUALIZER_IS_NOT_APPLICABLE below is the text that notice shows.
     */
    public static String IS_EQUALIZER_APPLICABILITY_VISIBLE = "Equalizer notification";
    public static String IS_EQUALIZER_APPLICABILITY_VISIBLE_DESCRIPTION = "Notify when equalizer cannot be applied to a track";
    public static String EQUALIZER_IS_NOT_APPLICABLE = "Equalizer supports the mp3 format only";
    public static String RESET = "Reset";
    public static String AUTO_BOOKMARKS = "Auto bookmarks";
    public static String AUTO_BOOKMARKS_DESCRIPTION = "Set on/off auto bookmarks";
    /**
     * MENU is Chinese while MAIN_MENU and the other menu labels next to it are English. Each field
     * is read on its own, so they can be shown side by side.
     */
    public static String MENU = "菜单";
    public static String MAIN_MENU = "Main menu";
    public static String MENU_CONFIGURATION = "Menu configuration";
    public static String CONTEXT_MENU_CONFIGURATION = "Context menu configuration";
    public static String PLAYLIST_MENU = "Playlist menu";
    /**
     * The three configuration descriptions differ only in which menu they name (main, generic,
     * playlist), each pairing with a label just above.
     */
    public static String MAIN_MENU_CONFIGURATION_DESCRIPTION = "Change the order of main menu items";
    public static String MENU_CONFIGURATION_DESCRIPTION = "Change the order of menu items";
    public static String PLAYLIST_MENU_CONFIGURATION_DESCRIPTION = "Change the order of playlist menu items";
    /**
     * ADVANCED_MODE_ENABLED and ADVANCED_MODE_DISABLED report a state change. The disabled text
     * also states its effect: fast speed and the equaliser are turned off with it.
     */
    public static String ADVANCED_MODE_ENABLED = "Advanced mode is turned on.";
    public static String ADVANCED_MODE_DISABLED = "Advanced mode is turned off. Fast Speed and Equalizer are disabled.";
    public static String ADD_TAG = "Add tag";
    public static String NAME_PATTERN_EDITOR = "Track name";
    public static String NAME_PATTERN_EDITOR_DESCRIPTION = "Edit track name pattern";
    public static String SHAKE_OPTIONS = "Shake";
    public static String SHAKE_OPTIONS_DESCRIPTION = "Shake sensitivity settings.";
    public static String TAGS = "Tags";
    public static String COVERART_DOWNLOAD = "Cover art";
    /**
     * The cover-art download title and description pair with
     * SHOW_COVERART_DOWNLOAD_OPTION_QUESTION, which is phrased as a yes/no question to fit the YES
     * and NO captions.
     */
    public static String ALLOW_COVERART_DOWNLOAD = "Fetch cover art";
    public static String ALLOW_COVERART_DOWNLOAD_DESCRIPTION = "Download cover art from the Net";
    public static String SHOW_COVERART_DOWNLOAD_OPTION_QUESTION = "Do you want to enable downloading album art?";
    public static String EXPAND_COVERART = "Expand cover art";
    public static String EXPAND_COVERART_DESCRIPTION = "Expand cover art in music view";
    public static String COVERART_DOWNLOAD_DESCRIPTION = "Album cover art related";
    public static String HOTKEYS_AND_ACTIONS = "Hotkeys and actions";
    public static String HOTKEYS_AND_ACTIONS_DESCRIPTION = "Setup hotkeys, actions, buttons, and menu items";
    public static String BUTTONS = "Add a button";
    public static String HOTKEYS = "Add a hotkey";
    /**
     * The click-type prompt pairs with SINGLE_CLICK, DOUBLE_CLICK, LONG_CLICK and TRIPLE_CLICK,
     * which are defined further down as separate fields.
     */
    public static String CHOOSE_THE_TYPE_OF_CLICK = "Choose the type of click";
    public static String SHOW_IN_MENU = "Show in Menu";
    public static String NOTIFICATIONS = "Notifications and confirmations";
    public static String NOTIFICATIONS_DESCRIPTION = "Configure confirmations and notifications";
    public static String IS_PAUSE_ICON_VISIBLE = "Show icon on pause";
    /**
     * A description that carries a warning. Because it starts with "Warning!", it also reads as a
     * caution in a settings list.
     */
    public static String IS_PAUSE_ICON_VISIBLE_DESCRIPTION = "Warning! Setting it off could cause instability";
    public static String REMOVE_HISTORY = "Remove history";
    /**
     * REMOVE_HISTORY_CONFIRMATION is a yes/no question. HISTORY_WAS_DELETED and
     * HISTORY_DELETE_ERROR report the two possible outcomes.
     */
    public static String REMOVE_HISTORY_CONFIRMATION = "Are you sure you want to remove history?";
    public static String HISTORY_WAS_DELETED = "History was deleted";
    public static String HISTORY_DELETE_ERROR = "Error while deleting history";
    public static String RESCAN_OK = "Rescan completed";
    /**
     * HOTKEY_IN_USE is a title and HOTKEY_IN_USE_DESCRIPTION the question under it. The question
     * has no question mark and no placeholder for the conflicting key.
     */
    public static String HOTKEY_IN_USE = "Hotkey conflict";
    public static String HOTKEY_IN_USE_DESCRIPTION = "Do you want to overwrite current setting";
    public static String CREATE_SHORTCUT = "Create shortcut on home screen";
    /**
     * The ringtone-target labels (default, alarm, notification, contact) share the "Set as"
     * wording, with SET_MUSIC_AS as their group heading.
     */
    public static String SET_AS_DEFAULT = "Set as default ringtone";
    public static String SET_AS_ALARM = "Set as alarm ringtone";
    public static String SET_AS_NOTIFICATION = "Set as notification ringtone";
    public static String SET_TO_PERSON = "Set as contact ringtone";
    public static String SET_MUSIC_AS = "Set as ringtone";
    /**
     * SELECT_FOLDER, DESELECT_FOLDER and DESELECT_ALL use the words mark and unmark in their
     * values, whatever their field names say.
     */
    public static String SELECT_FOLDER = "Mark folder";
    public static String DESELECT_FOLDER = "Unmark folder";
    public static String DESELECT_ALL = "Unmark all";
    public static String BACK = "Back";
    public static String SELECTED = "Selected";
    public static String NO_CONTROL = "<no control>";
    public static String PODCASTS_DOWNLOAD_FOLDER = "Podcasts download folder";
    public static String DARFM_DOWNLOAD_FOLDER = "DAR.fm download folder";
    /**
     * PODCASTS_UPDATE_INTERVAL and DARFM_UPDATE_INTERVAL hold the same literal, and so do the
     * Wi-Fi and auto-download pairs below. They start out as the same interned String object, but
     * each field can be reassigned on its own, so podcast and recording settings can diverge
     * later.
     */
    public static String PODCASTS_UPDATE_INTERVAL = "Subscriptions update interval";
    public static String DARFM_UPDATE_INTERVAL = "Subscriptions update interval";
    public static String DOWNLOAD_WHEN_WIFI = "Only on Wi-Fi";
    public static String DOWNLOAD_WHEN_WIFI_DESCRIPTION = "Download only when connected to a Wi-Fi network";
    public static String DARFM_DOWNLOAD_WHEN_WIFI_DESCRIPTION = "Download only when connected to a Wi-Fi network";
    public static String PODCAST_AUTO_DOWNLOAD = "Auto Download";
    public static String DARFM_AUTO_DOWNLOAD = "Auto Download";
    /**
     * The podcast and recording auto-download descriptions are full sentences with periods, while
     * their titles above are identical short labels.
     */
    public static String PODCAST_AUTO_DOWNLOAD_DESCRIPTION = "Podcasts will be downloaded automatically.";
    public static String DARFM_AUTO_DOWNLOAD_DESCRIPTION = "DAR.fm records will be downloaded automatically.";
    public static String PODCASTS_DOWNLOAD_POLICY = "Download policy";
    public static String OFFLINE = "Offline";
    public static String EMPTY = "Download queue is empty";
    public static String DOWNLOADS = "Downloads";
    public static String ASTRO_PODCASTS = "Podcasts";
    /**
     * Starts with a space so it can follow a number directly: 30 + MIN gives "30 min". Without the
     * space, the number and unit would run together.
     */
    public static String MIN = " min";
    public static String SUBSCRIPTIONS_OPTIONS_DESCRIPTION = "Manage subscriptions options";
    public static String PODCASTS_OPTIONS_DESCRIPTION = "Podcasts options";
    public static String DARFM_OPTIONS_DESCRIPTION = "DAR.fm options";
    /**
     * WHITE_WIFI_LIST and BLACK_WIFI_LIST label two opposite lists. REMOVE_CURRENT, ADD_CURRENT
     * and MODIFY_LIST below act on whichever list is open.
     */
    public static String WHITE_WIFI_LIST = "Wi-Fi white list";
    public static String BLACK_WIFI_LIST = "Wi-Fi black list";
    public static String REMOVE_CURRENT = "Remove current";
    /**
     * A refusal message for removal. It applies when removing the current entry would leave no way
     * to unlock the screen.
     */
    public static String CAN_NOT_REMOVE_CURRENT = "Can't remove single way to unlock screen";
    public static String ADD_CURRENT = "Add current";
    public static String MODIFY_LIST = "Modify list";
    /**
     * Contains a newline followed by a space, so the second line starts with a space: "
     * Reconnection...". MSG_ABORT_CONNECTION_TO_DAR has the same layout and also starts with a
     * lowercase word.
     */
    public static String MSG_ERROR_CONNECTION_TO_DAR = "connection with an account on DAR.fm was broken.\n Reconnection...";
    public static String MSG_ABORT_CONNECTION_TO_DAR = "connection with an account on DAR.fm was broken.\n Disconnection...";
    /**
     * Both update-failure texts put the cause on a second line after a newline. One names Wi-Fi
     * and the other any connection.
     */
    public static String MSG_WIFI_DISABLED = "Cannot update subscriptions\nWi-Fi connection is not available";
    public static String MSG_CONNECTION_DISABLED = "Cannot update subscriptions\nconnection is not available";
    /**
     * A yes/no question on two lines, giving the user the choice to continue without Wi-Fi.
     */
    public static String MSG_CONTINUE_WITHOUT_WIFI = "Wi-Fi connection is not available.\nDo you want to proceed anyway?";
    public static String MSG_NO_CONNECTION = "There is no connection";
    public static String MSG_WRONG_URL = "The url is wrong";
    /**
     * Covers two causes in one message, a malformed URL or an unsupported audio format, so the
     * user is not told which one applied.
     */
    public static String MSG_ENTER_URL = "URL entered is malformed or audio format is not supported";
    public static String TOOLS = "Tools";
    public static String TOOLS_DESCRIPTION = "Miscellaneous utilities";
    public static String CANNOT_CONNECT_TO_SERVICE = "Cannot connect to the playback service";
    /**
     * The pause-notification and update-notification settings are separate title and description
     * pairs with near-identical wording.
     */
    public static String SHOW_PAUSE_NOTIFICATION = "Show pause notification";
    public static String SHOW_PAUSE_NOTIFICATION_DESCRIPTION = "Show pause notification when downloads paused";
    public static String SHOW_NOTIFICATION = "Show notification";
    public static String SHOW_NOTIFICATION_DESCRIPTION = "Show notification when downloads updated.";
    public static String DARFM_SHOW_NOTIFICATION_DESCRIPTION = "Show notification when records updated.";
    /**
     * WI_FI_COVER_DESCRIPTION holds the same text as DOWNLOAD_WHEN_WIFI_DESCRIPTION but in its own
     * field, so it can be changed for cover art alone.
     */
    public static String WI_FI_COVER_DESCRIPTION = "Download only when connected to a Wi-Fi network";
    public static String WI_FI_COVER_TITLE = "Only on Wi-Fi";
    public static String CUSTOM_LOCK_SCREEN = "Custom lock screen";
    public static String CUSTOM_LOCK_SCREEN_DESCRIPTION = "Configure custom Astro Player lock screen";
    public static String ACTIVATE_LOCK_SCREEN = "Activate lock screen";
    public static String ACTIVATE_LOCK_SCREEN_DESCRIPTION = "Use custom Astro Player lock screen instead the standard one.";
    public static String USER_INTERFACE = "User interface";
    public static String USER_INTERFACE_DESCRIPTION = "User interface settings";
    /**
     * The click-type names here (double, long, single) and TRIPLE_CLICK later are plain labels.
     * Nothing in this class maps them to timings or actions.
     */
    public static String DOUBLE_CLICK = "Double click";
    public static String LONG_CLICK = "Long click";
    public static String SINGLE_CLICK = "Single click";
    public static String ALL_COVERS_DESCRIPTION     = "Download more than one cover";
    public static String COVER_ART_DOWNLOAD_OPTIONS_TITLE   = "Cover art downloads";
    public static String COVER_ART_DOWNLOAD_OPTIONS_DESCRIPTION = "Cover art download settings";
    /**
     * A Chinese loading text for cover art, kept apart from the general LOADING field above.
     */
    public static String COVER_ART_LOADING          =   "正在加载封面...";
    /**
     * The four tab titles (artists, albums, songs, genres) pair with the SHOW_..._TAB labels
     * further down, which toggle the same tabs.
     */
    public static String ARTISTS="Artists";
    public static String ALBUMS="Albums";
    public static String SONGS="Songs";
    public static String GENRES="Genres";
    public static String MUSIC_BROWSER="Music browser";
    public static String ADD_TO_PLAYLIST="Add to playlist";
    public static String SELECT_AND_CONTINUE="Select and continue";
    public static String SELECT_CURRENT="Select Current";
    public static String SELECT="Select";
    public static String CREATE_NEW_PLAYLIST="Create new playlist";
    public static String NEW_PLAYLIST="New playlist";
    /**
     * NEW_PLAYLIST and NEW_AUTO_PLAYLIST are two creation labels. TYPE_PLAYLIST_NAME prompts for
     * the name of either.
     */
    public static String NEW_AUTO_PLAYLIST="New auto-playlist";
    public static String TYPE_PLAYLIST_NAME="Type Playlist Name";
    /**
     * A yes/no question for the case where a playlist name already exists. The field name is used
     * as it stands.
     */
    public static String REPLASE_EXISTING_PLAYLIST="Replace existing playlist?";
    public static String FORWARD_REWIND_INTERVAL_TITLE="Forward/rewind interval";
    public static String FORWARD_REWIND_INTERVAL_DESCRIPTION="Interval for the fast forward and rewind actions.";
    /**
     * The mode hints come as on/off pairs for shuffle and as three texts for repeat (all, one,
     * off). That matches a three-state repeat cycle against a two-state shuffle.
     */
    public static String SHUFFLE_IS_ON="Shuffle is on";
    public static String SHUFFLE_IS_OFF="Shuffle is off";
    public static String REPEAT_ALL_IS_ON="Repeat all";
    public static String REPEAT_ONE_IS_ON="Repeat one";
    public static String REPEAT_IS_OFF="Repeat is off";
    /**
     * These seek labels use literal ">>" and "<<" arrows followed by the interval. The
     * ACTION_FORWARD1MIN style names near the end hold a different, spaceless wording for the same
     * steps.
     */
    public static String FORWARD_1MIN=">> 1 min";
    public static String FORWARD_2MIN=">> 2 min";
    public static String FORWARD_3MIN=">> 3 min";
    public static String FORWARD_15SEC=">> 15 sec";
    public static String REWIND_1MIN="<< 1 min";
    public static String REWIND_2MIN="<< 2 min";
    public static String REWIND_3MIN="<< 3 min";
    public static String REWIND_15SEC="<< 15 sec";
    public static String GOTO="Go To";
    public static String RADIO="Internet Radio";
    /**
     * BEGIN_TRACK_LIST, GOTO_PLAYLIST_BEGIN and ACTION_BEGIN_PLAY_LIST are three separate wordings
     * about the start of a playlist.
     */
    public static String BEGIN_TRACK_LIST="Begin of playlist";
    public static String MSG_REMOVE_SUBSCRIPTION_CONFIRMATION="Are you sure you want to remove this subscription?";
    public static String COM_REMOVE_DOWNLOADED_FILES="Remove downloaded files";
    public static String REMOVE_CANCELED="Remove canceled";
    /**
     * The %s takes the count, and String.format turns a number into text through %s. So
     * String.format(MSG_FILES_REMOVED, 3) gives "3 file(s) were successfully removed.", while
     * MSG_FILE_REMOVED takes a name: String.format(MSG_FILE_REMOVED, "a.mp3") gives "a.mp3 were
     * successfully removed.".
     */
    public static String MSG_FILES_REMOVED="%s file(s) were successfully removed.";
    public static String MSG_FILE_REMOVED="%s were successfully removed.";
    public static String MSG_NO_CANCELED_DOWNLOADS="There are no uncompleted canceled downloads.";
    public static String CHANGE_PATH="Change path";
    public static String PATH="Path:";
    public static String REMOVE_FILE="Remove file";
    /**
     * MSG_NO_FILES_FOR_EPISODE and MSG_NO_CANCELED_DOWNLOADS are empty-result messages, shown in
     * place of a list when there is nothing to act on.
     */
    public static String MSG_NO_FILES_FOR_EPISODE="There are no files for this episode.";
    public static String COULD_NOT_LOAD_PLAYLITS="Could not load playlist";
    /**
     * An on/off pair. A caller showing a single toggle item picks the one opposite to the current
     * setting.
     */
    public static String SELECT_ALL_CHILDREN_ON="Turn on auto select all children in trees";
    public static String SELECT_ALL_CHILDREN_OFF="Turn off auto select all children in trees";
    public static String SHOW_ARTISTS_TAB="Show artists tab";
    public static String SHOW_ALBUMS_TAB="Show albums tab";
    public static String SHOW_SONGS_TAB="Show songs tab";
    public static String SHOW_GENRES_TAB="Show genres tab";
    /**
     * The title and description pair for one setting, as with the pairs that follow.
     */
    public static String MAKE_SCROLLABLE_TRACK_TITLE="Scrollable track title";
    public static String MAKE_SCROLLABLE_TRACK_TITLE_DESCRIPTION="Make a track title to be scrollable";
    public static String MUSIC_BROWSER_OPTIONS="Music browser";
    public static String MUSIC_BROWSER_OPTIONS_DESCRIPTION="Music browser options";
    public static String STOP="Stop";
    public static String GOTO_PLAYLIST_BEGIN="Go to begin of playlist";
    public static String DELETE_FROM_PLAYLIST="Delete from playlist";
    public static String EXCLUDE_FOLDER_FROM_PLAYLIST="Exclude folder from playlist";
    /**
     * DELETE_FROM_SDCARD and DELETE_FROM_SDCARD_TITLE hold the same text. The description quotes
     * the menu caption with escaped quote marks, which show as literal quotes.
     */
    public static String DELETE_FROM_SDCARD="Delete from SDCard";
    public static String DELETE_FROM_SDCARD_TITLE="Delete from SDCard";
    public static String DELETE_FROM_SDCARD_DESCRIPTION="Show \"Delete from SDCard\" menu item in playlist context menu";
    /**
     * Each of these three patterns takes a single %s that lands inside quote marks. For example,
     * String.format(AUTOPLAYLIST_BASED_ON, "Rock") gives Auto-playlist based on "Rock".
     */
    public static String AUTOPLAYLIST_BASED_ON="Auto-playlist based on \"%s\"";
    public static String PLAYLIST_BUILD_BY="Playlist was built by \"%s\" android playlist";
    public static String CONFIG_CONFIRM_UPDATE_AUDIO_FOLDER_TITLE="Change bookmarks and playlists paths";
    /**
     * A yes/no question covering bookmarks, playlists and history together, asked under
     * CONFIG_CONFIRM_UPDATE_AUDIO_FOLDER_TITLE.
     */
    public static String CONFIG_CONFIRM_UPDATE_AUDIO_FOLDER_MESSAGE="Would you like to update bookmarks, playlists, and history according to the new audio folder?";
    public static String CAN_NOT_IMPORT_PLAYLIST="Cannot import playlist";
    public static String EXPORT_PLAYLIST="Export";
    public static String DELETING_ANDROID_PLAYLIST="Are you sure you want to delete \"%s\" Android playlist";
    /**
     * The title and description pairs here each describe one headset or track-control behaviour.
     * The delay descriptions explain what each delay is measured between.
     */
    public static String ADVANCE_PREV_BEHAVIOUR_TITLE="Previous track action: advanced behaviour";
    public static String ADVANCE_PREV_BEHAVIOUR_DESCRIPTION="Previous action goes to the begin of the track first";
    public static String LONG_CLICK_REPEAT_TITLE="Long click repeat";
    public static String LONG_CLICK_REPEAT_DESCRIPTION="Repeat headset long click action while button pressed";
    public static String DOUBLE_CLICK_DELAYS_TITLE="Double click delay";
    public static String DOUBLE_CLICK_DELAYS_DESCRIPTION="Select the maximum time between two clicks to be interpreted as a double click";
    public static String LONG_CLICK_DELAYS_TITLE="Long click delay";
    public static String LONG_CLICK_DELAYS_DESCRIPTION="Select the time the button should be pressed for it to be interpreted as a long press";
    public static String LONG_CLICK_DELAYS_REPEAT_TITLE="Long click repeat delay";
    public static String LONG_CLICK_DELAYS_REPEAT_DESCRIPTION="Select the time the button should be pressed down before the repeat starts";
    public static String LANGUAGE_TITLE="Language";
    /**
     * The description tells the user the change applies on restart. Nothing in this class switches
     * the text at run time.
     */
    public static String LANGUAGE_DESCRIPTION="Select user interface language. Effective on restart.";
    /**
     * Ends with a colon but no trailing space, so a caller adds a space before appending the name.
     */
    public static String REGISTERED_TO="Registered to:";
    public static String FULLY_FUNCTIONAL_VERSION_WITH_ADS="Experimental version with some new features.";
    public static String CLICK_HERE_TO_BUY_UNLOCK_KEY_ADS_WILL_BE_DISABLED="Click here to purchase Astro Player Unlocker to continue using the application";
    /**
     * Both purchase patterns take one %s for the place the purchase failed from. For example,
     * String.format(UNABLE_TO_PURCHASE_HINT, "store") gives "Unable to purchase from the store,
     * please use the link below".
     */
    public static String UNABLE_TO_PURCHASE="If you are unable to purchase from the %s, click on the purchase link below:";
    public static String UNABLE_TO_PURCHASE_HINT="Unable to purchase from the %s, please use the link below";
    public static String ALTERNATE_METHOD_OF_PURCHASING="Alternate method of purchasing";
    public static String FORUM="Forum";
    public static String WIKI="Wiki";
    public static String SUPPORT_FEEDBACK="Support/feedback";
    public static String SUPPORT_FORM="Use support form";
    public static String SEND_US_COMMENTS="Please send us any comments, for example, bug reports, suggestions.";
    public static String SCREEN_DESIGN = "Screen vega";
    /**
     * The equaliser and effect labels that follow name separate controls: enable switch, bass
     * boost, virtualiser and preamp.
     */
    public static String ENABLE_EQUALIZER = "Enable Equalizer";
    public static String BASS_BOOST = "Bass Boost";
    public static String VIRTUALIZER = "Audio Virtualizer";
    public static String PREAMP = "Preamp";
    /**
     * Holds a newline, so the word splits over two lines, "Pre" and "Amp". That suits a narrow
     * slider caption, while PREAMP keeps it on one line.
     */
    public static String PRE_AMP = "Pre\nAmp";
    public static String LOW_PM = "Low -/+";
    public static String HIGH_PM = "High -/+";
    public static String HEADSET_TITLE = "Headset"; //header for options screen list
    public static String HEADSET_DESCRIPTION = "Headset properties";
    public static String HEADSET_ON_TITLE = "Handle headset";
    public static String HEADSET_ON_DESCRIPTION = "Handle headset buttons";
    public static String START_BY_HEADSET_TITLE = "Start by headset";
    public static String START_BY_HEADSET_DESCRIPTION = "Start the application by headset click";
    public static String SEND_FEEDBACK = "Send feedback";
    /**
     * BACKUP_AND_RESTORE, SEND and INCLUDE_SYSTEM_DATA are short captions. INCLUDE_SYSTEM_DATA
     * reads as a checkbox label.
     */
    public static String BACKUP_AND_RESTORE = "Backup/restore";
    public static String INCLUDE_SYSTEM_DATA = "Include system data";
    public static String SEND = "Send";
    public static String SET_RATING = "Set rating";
    public static String SEARCH = "Search";
    public static String SORT = "Sort";
    /**
     * The sort entries from BY_RATING on are lowercase and have no leading space. They read as the
     * tail of a phrase such as SORT + " " + BY_RATING, which gives "Sort by rating".
     */
    public static String SORT_TO_NAME = "Sort by name";
    public static String SORT_TO_NAME_DESCRIPTION = "Sort feed list by name";
    public static String BY_RATING = "by rating";
    public static String BY_PLAY_COUNT = "by play count";
    public static String BY_FILE_NAME = "by name of file";
    public static String BY_DURATION = "by duration";
    public static String BY_TRACK_NUMBER_TAG = "by track number tag";
    /**
     * The preset texts cover finishing (shown as "Done"), saving under a new name, listing presets
     * and naming a preset.
     */
    public static String EQ_SAVE_AND_EXIT = "Done";
    public static String SAVE_AS = "Save as";
    public static String EQ_PRESETS = "Presets";
    public static String EQ_PRESET_NAME = "Name EQ preset";
    public static String DELETE_ALL = "Delete all";
    /**
     * TRACK_INFO_FONT_SIZE_DESCRIPTION and SYSTEM_INFO_FONT_SIZE_DESCRIPTION hold the same
     * sentence in separate fields.
     */
    public static String TRACK_INFO_FONT_SIZE = "Set track info font size";
    public static String TRACK_INFO_FONT_SIZE_DESCRIPTION = "Set font size for text information on lock screen.";
    public static String SYSTEM_INFO_FONT_SIZE = "Set system info font size";
    public static String SYSTEM_INFO_FONT_SIZE_DESCRIPTION = "Set font size for text information on lock screen.";
    /**
     * The four media-library tab names are single words. ML_OPTIONS_HINT_MSG below takes one of
     * them as its %s.
     */
    public static String ML_ALL_TAB_NAME = "All";
    public static String ML_USER_TAB_NAME = "User";
    public static String ML_FOLDER_TAB_NAME = "Folder";
    public static String ML_ANDROID_TAB_NAME = "Android";
    /**
     * Holds a %s and a newline. For example, String.format(ML_OPTIONS_HINT_MSG, ML_ALL_TAB_NAME)
     * shows "All" tab will be shown, and then "when nothing checked" on the next line.
     */
    public static String ML_OPTIONS_HINT_MSG = "\"%s\" tab will be shown,\nwhen nothing checked";
    public static String PLAYLISTS_OPTIONS = "播放列表";
    public static String PLAYLISTS_OPTIONS_DESCRIPTION = "Playlists options";
    /**
     * The three font-size labels show "Normal" for MEDIUM and "Large" for BIG. Callers see the
     * values, not the field names.
     */
    public static String FONT_SIZE_SMALL = "Small";
    public static String FONT_SIZE_MEDIUM = "Normal";
    public static String FONT_SIZE_BIG = "Large";
    public static String GO_TO_ACTIONS = "Go to hotkeys and actions";
    public static String GO_TO_ACTIONS_DESCRIPTION = "Setup hotkeys, actions, buttons, and menu items";
    public static String RESET_LOCKSCREEN_ACTIONS = "Reset Lock Screen Actions";
    /**
     * Describes four lock-screen moves in one line, using "&" and commas as plain characters.
     */
    public static String RESET_LOCKSCREEN_ACTIONS_DESCRIPTION = "Set moves: left&right for pause, up for previous, bottom for next on lock screen";
    public static String RESET_SKIN_BUTTONS = "Reset current skin buttons";
    public static String RESET_SKIN_BUTTONS_DESCRIPTION = "Reset all the custom button settings for the current skin";
    public static String MUSICVIEW_RATING_TITLE = "Rating in music view";
    public static String MUSICVIEW_RATING_DESCRIPTION = "Show rating in music view";
    /**
     * The three rating display choices: an editable bar, a small bar, or no bar.
     */
    public static String RATING_SHOW_EDITABLE = "Editable rating bar";
    public static String RATING_SHOW_INDICATOR = "Small rating bar";
    public static String RATING_SHOW_NONE = "Do not show rating bar";
    public static String BACKUP_SAVE = "Backup";
    public static String BACKUP_RESTORE = "Restore";
    /**
     * The backup and restore descriptions mirror each other: save to a file and restore from a
     * file, both covering settings and the database.
     */
    public static String BACKUP_SAVE_DESCRIPTION = "Save settings and database to file";
    public static String BACKUP_RESTORE_DESCRIPTION = "Restore settings and database from file";
    public static String SUCCESS = "Success";
    public static String BACKUP_SAVED = "Database saved";
    public static String BACKUP_RESTORED = "Database restored";
    /**
     * UNKNOWN_ERROR, CAN_T_REPLACE_FILE and INPUT_OUTPUT_ERROR are general failure texts. The
     * BACKUP_CAN_T_ pair names the permission cause for read and for write.
     */
    public static String UNKNOWN_ERROR = "Unknown error";
    public static String CAN_T_REPLACE_FILE = "Can't update file";
    public static String INPUT_OUTPUT_ERROR = "Input/output error";
    public static String BACKUP_CAN_T_READ = "Can't read database file. Permission denied";
    public static String BACKUP_CAN_T_WRITE = "Can't write database file. Permission denied";
    public static String PLAYLIST_FONT_SIZE = "Playlist font size";
    public static String PLAYLIST_FONT_SIZE_DESCRIPTION = "Adjust playlist track's font size";
    public static String PLUS_BUTTON_CHANGER = "Plus Button Changer";
    public static String PLUS_BUTTON_CHANGER_DESCRIPTION = "Change reaction of Plus Button on single click and automatically set other option on long click ";
    public static String PLUS_BUTTON_CLICK_MEDIA_BROWSER = "Set Media Browser on single click";
    public static String PLUS_BUTTON_CLICK_FILE_BROWSER = "Set File Browser on single click";
    /**
     * Starts with a space, so it follows a target name directly. For example, "Media Browser" +
     * PLUS_BUTTON_CLICK gives "Media Browser was set on single click of Plus Button".
     */
    public static String PLUS_BUTTON_CLICK = " was set on single click of Plus Button";
    public static String HEADER_FONT_SIZE = "Header Font Size";
    public static String HEADER_FONT_SIZE_DESCRIPTION = "Adjust font size for track title. Effective on restart.";
    /**
     * Ends with a colon and a space, so a bookmark title can follow directly: CANNOT_OPEN_BOOKMARK
     * + "Intro" gives "Cannot open bookmark: Intro".
     */
    public static String CANNOT_OPEN_BOOKMARK = "Cannot open bookmark: ";
    /**
     * FILE_REMOVED takes one %s and FILE_NOT_REMOVED takes two, filled in order as the removed
     * item and then the failing file. For example, String.format(FILE_NOT_REMOVED, "Music",
     * "a.mp3") gives "Music" was NOT removed. Failed on file: "a.mp3".
     */
    public static String FILE_REMOVED = "\"%s\" was removed successfully";
    public static String FILE_NOT_REMOVED = "\"%s\" was NOT removed. Failed on file: \"%s\"";
    /**
     * A Chinese label, while FILE_BROWSER's neighbours SELECT_AUDIO_SOURCE and the SDCard hint are
     * English.
     */
    public static String FILE_BROWSER = "文件浏览器";
    public static String SELECT_AUDIO_SOURCE = "Select Audio Source";
    public static String PLEASE_ADD_FILES_OR_GO_MUSIC_BROWSER = "Please select tracks using Music Browser or add folders from SDCard";
    public static String TRIAL_PERIOD_IS_OVER = "Trial period is over, please install Astro Player Unlocker.";
    public static String FULLY_FUNCTIONAL_TRIAL_VERSION = "Fully functional trial version.";
    /**
     * Uses %d, so the argument has to be an integral value. String.format(DAYS_REMAINING, 7) gives
     * "Days remaining: 7", and passing the text "7" instead throws
     * IllegalFormatConversionException.
     */
    public static String DAYS_REMAINING = "Days remaining: %d";
    public static String CLICK_HERE_TO_BUY_UNLOCK_KEY_AND_REGISTER = "Click here to buy unlocker";
    public static String LOW_MEMORY = "Out of memory, can't show coverart";
    public static String CAN_NOT_GET_DEVICE_ID = "Cannot get device id.";
    /**
     * The two backup and restore labels split the data into playlists with ratings and settings
     * with history.
     */
    public static String BACKUP_RESTORE_PLAYLISTS_AND_RATINGS = "Backup/restore playlists and ratings";
    public static String BACKUP_RESTORE_SETTINGS_AND_HISTORY = "Backup/restore settings and history";
    /**
     * SAVING_HINT and RESTORING_HINT end with "..." to show a running operation. RESTART_NEEDED is
     * the title for RESTART_NEEDED_MESSAGE.
     */
    public static String SAVING_HINT = "Saving settings and database...";
    public static String RESTORING_HINT = "Restoring...";
    public static String RESTART_NEEDED = "Restart needed";
    public static String RESTART_NEEDED_MESSAGE = "Please restart to apply changes";
    public static String PODCAST_NAME = "Podcast name:";
    public static String WIDGET_TRANSPARENCY = "Transparency";
    public static String CUSTOM_COVER_ART_OPTIONS_TITLE = "Custom album art";
    public static String OPEN_FILE_SELECT_THIS_FOLDER = "Select this folder";
    public static String UNABLE_TO_SET_SLEEPTIMER = "Unable to set sleeptimer";
    public static String CUSTOM_COVER_ART_CURRENTFILE_TITLE = "Current custom cover art";
    /**
     * The three custom cover options are never use, use only when a track has no cover art, and
     * always use.
     */
    public static String CUSTOM_COVER_SETTING_DO_NOT_USE = "No custom album art";
    public static String CUSTOM_COVER_SETTING_IF_NO_COVER_ART = "Use when there is no cover art";
    public static String CUSTOM_COVER_SETTING_ALWAYS_USE = "Always use custom album art";
    /**
     * Ends with a colon and a space for an appended contact or target. For example,
     * SONG_ASSIGNED_TO + "Home" gives "Ringtone was assigned to: Home".
     */
    public static String SONG_ASSIGNED_TO = "Ringtone was assigned to: ";
    /**
     * RINGTONE_SET, NOTIFICATION_SET and ALARM_SET confirm each target, matching the SET_AS_
     * labels above.
     */
    public static String RINGTONE_SET = "Ringtone set";
    public static String NOTIFICATION_SET = "Notification set";
    public static String ALARM_SET = "Alarm set";
    public static String SET_RINGTONE_AS = "Set ringtone as";
    public static String CUSTOM_SKINS = "Custom Skins";
    public static String AUTHOR = "Author";
    public static String ERROR_SETTING_RINGTONE = "Ringtone was not set. Please, use menu > refresh and try again";
    public static String HAS_SHAKE = "Has shake";
    /**
     * The shake texts describe a sensitivity slider between HIGH and LOW and give a test tip.
     * SHAKE_WORKS_IF_PLAY_ONLY later adds that shake needs playback.
     */
    public static String SHAKE_PREF_DESC = "Move cursor to set shake sensitivity";
    public static String SHAKE_PREF_INSTR = "For testing selected sensitivity just shake the phone 3-4 times";
    public static String HIGH = "High";
    public static String LOW = "Low";
    public static String SHAKE_IS_VIBRA = "Vibration on shake";
    public static String ENABLE_SHAKE = "Enable shake";
    /**
     * The %s takes the timer length in minutes. For example, String.format(SLEEP_TIMER_RENEW, 30)
     * gives "Renew sleep timer (30 min)".
     */
    public static String SLEEP_TIMER_RENEW = "Renew sleep timer (%s min)";
    /**
     * The state labels cover uninitialised, skipped, queued, downloaded, removed and error. Three
     * of them repeat the RSS_STATE_ texts above in separate fields.
     */
    public static String PODCAST_STATE_UNINITIALIZED = "Uninitialized";
    public static String PODCAST_STATE_SKIPPED = "Skipped";
    public static String PODCAST_STATE_IN_QUEUE = "In queue";
    public static String PODCAST_STATE_DOWNLOADED = "Downloaded";
    public static String PODCAST_STATE_REMOVED = "Removed";
    public static String PODCAST_STATE_ERROR = "Error";
    public static String PODCAST_DOWNLOAD_ERROR = "Error downloading podcast";
    public static String DARFM_DOWNLOAD_ERROR = "Error downloading DAR.fm records";
    /**
     * Holds no colon or placeholder, so a caller formats the code next to it itself, for example
     * PODCAST_DOWNLOAD_ERROR_CODE + ": " + 404 giving "Error code: 404".
     */
    public static String PODCAST_DOWNLOAD_ERROR_CODE = "Error code";
    public static String ACTIVATE_FLIP = "Activate flip";
    public static String ACTIVATE_FLIP_DESCRIPTION = "Use custom Astro Player flip instead the standard one.";
    public static String CUSTOM_BUTTONS_SETTINGS_SCREEN    = "Custom buttons settings";
    public static String CUSTOM_BUTTONS_SETTINGS_SCREEN_DESCRIPTION = "Custom buttons settings";
    /**
     * ACTIVATE_CUSTOM_BUTTONS and its description turn on the mode that
     * MODE_CHANGE_SKIN_BUTTONS_DESC explains. EXIT_CUSTOMIZE_BUTTONS_MODE reports when it ends.
     */
    public static String ACTIVATE_CUSTOM_BUTTONS             = "Customize buttons";
    public static String ACTIVATE_CUSTOM_BUTTONS_DESCRIPTION = "Activate custom buttons mode";
    public static String SET_SINGLE_CLICK_ACTION = "Set single click action";
    public static String SET_LONG_CLICK_ACTION = "Set long click action";
    public static String TOGGLE_EDITING_BUTTONS_AND_ACTIONS_MODE = "Toggle customize mode";
    public static String MODE_CHANGE_SKIN_BUTTONS_DESC = "Customize buttons mode has been activated. Click any button to assign actions and icons. Press back or menu to exit.";
    /**
     * The icon and action choices for a button: default icon, predefined icons, custom icon, clear
     * action and restore default action.
     */
    public static String SET_DEFAULT_ICON = "Set default icon";
    public static String SELECT_FROM_PREDEFINED_ICONS = "Select from predefined icons";
    public static String SELECT_CUSTOM_ICON = "Select custom icon";
    public static String CLEAR_ACTION = "Clear action";
    public static String SET_DEFAULT_ACTION = "Restore default action";
    public static String SHOW_IMAGES_FILES = "Show file images";   //file browser
    public static String SHOW_IMAGES_FILES_DESCRIPTION = "Show thumbnails of image files on sdcard";
    public static String EDIT_BUTTON_ACTIONS_DIALOG_TITLE = "Set button actions";
    public static String ACTIONS = "Actions";
    /**
     * FEEDBACK_IS_EMPTY, THANKS_FOR_YOUR_FEEDBACK and FEEDBACK_FAILED_CHECK_CONNECTION cover the
     * empty, sent and failed outcomes of a send.
     */
    public static String FEEDBACK_COMMENT = "Feedback is anonymous. Add your email if you want to get an answer";
    public static String FEEDBACK_IS_EMPTY = "Feedback is empty";
    public static String THANKS_FOR_YOUR_FEEDBACK = "Feedback has been sent. Thanks!";
    public static String FEEDBACK_FAILED_CHECK_CONNECTION = "Feedback failed. Please check your internet connection.";
    public static String EXIT_CUSTOMIZE_BUTTONS_MODE = "Customize buttons mode is turned off";
    public static String GOOGLE_READER_IS_NOT_SUPPORTED = "Google Reader account is not supported for your Android version";
    /**
     * A long description with extra spaces after the equals sign. Those spaces are outside the
     * literal, so they are not part of the value.
     */
    public static String SYNC_WITH_GOOGLE_READER_DESCRIPTION =     "Import of the Google Reader's feeds. Podcast deletion in Astro Player won't lead to any changes in your Google Reader account.";
    public static String MESSAGE_EMPTY_SEARCH_QUERY = "Search query is empty.";
    public static String MESSAGE_NO_CONNECTION = "Unable to connect to the internet.";
    public static String UPDATE_ALL = "Update all";
    public static String AVAILABLE_GOOGLE_ACCOUNT = "Available google accounts:";
    public static String SELECT_GOOGLE_READER_ACCOUNT = "Select Google Reader account.";
    public static String SELECT_GOOGLE_READER_ACCOUNT_DESC = "If you have several google accounts registered you can choose which account to synchronize.";
    public static String GOOGLE_READER_CANT_ACCESS_ACCOUNT = "Google Reader: can't access selected account";
    /**
     * The sync start, finish and failure texts pair with GOOGLE_READER_SYNC_FAILED further down.
     */
    public static String GOOGLE_READER_SYNC_STARTED = "Google Reader synchronization started.";
    public static String GOOGLE_READER_SYNC_FINISHED = "Google Reader synchronization finished.";
    public static String MIDORI = "Midori";
    public static String SAVED_HINT = "Saved";
    /**
     * The system information labels (Android version, phone model, product name) are captions for
     * values a caller adds.
     */
    public static String SYSTEM_INFORMATION = "System information";
    public static String ANDROID_VERSION = "Android Version";
    public static String PHONE_MODEL = "Phone model";
    public static String PRODUCT_NAME = "Product name";
    public static String GENERAL = "General";
    public static String GENERAL_DESCRIPTION = "General audio settings";
    public static String MP3PLAYER_ENGINE = "Mp3 player engine";
    public static String EQUALIZER_SELECT = "Equalizer";
    /**
     * The equaliser engine options show "Experimental" and "Standard" as their visible names.
     */
    public static String EQUALIZER_MPG123 = "Experimental";
    public static String EQUALIZER_ANDROID = "Standard";
    /**
     * A yes/no question for adding a subscription that has no downloadable files.
     */
    public static String WARNING_ARTICLES_MISSING = "Current podcast does not contain any files for downloading. Do you still want to add it?";
    public static String WARNING_RESET_SKIN_BUTTONS = "Are you sure you want to reset all the settings for the buttons of this skin?";
    public static String SHAKE_WORKS_IF_PLAY_ONLY = "Shake works only when a song is playing";
    public static String ADD_TO_ANOTHER_PLAYLIST = "Add to another playlist";
    /**
     * ADVANCED_PLAYER and STANDARD_PLAYER are Chinese, while the speed and mode texts that mention
     * the same modes are English.
     */
    public static String ADVANCED_PLAYER = "高级播放器";
    public static String STANDARD_PLAYER = "标准播放器";
    public static String SELECT_NUMBER_OF_BOUNDS = "Number of bands";
    public static String BANDS = "bands";
    /**
     * The warning names a limit of 3x playback speed. The number is part of the text only, and
     * nothing here enforces it.
     */
    public static String RESOURCE_HUNGRY = "WARNING: Playback speed above 3x can slow down your system";
    public static String GOOGLE_READER_SYNC_FAILED = "Google Reader sync failed";
    public static String ALBUM_ART = "Album art";
    public static String PREVIOUS_TRACK_BUTTON = "Previous track button";
    public static String NEXT_TRACK_BUTTON = "Next track button";
    /**
     * The escaped quotes make the button name show inside literal quote marks.
     */
    public static String ADD_BOOKMARK_BUTTON = "\"Add bookmark\" button";
    /**
     * The auto-rewind settings come in three groups: after a long pause, after opening a bookmark,
     * and after a call. Each group has a switch and an interval, and the pause group also has a
     * delay.
     */
    public static String AUTO_REWIND_ON_LONG_PAUSE_TITLE = "Rewind on pause";
    public static String AUTO_REWIND_ON_LONG_PAUSE_DESCRIPTION = "Seek backwards after being on pause for some time";
    public static String AUTO_REWIND_ON_LONG_PAUSE_DELAY_TITLE = "Delay for rewind on pause";
    public static String AUTO_REWIND_ON_LONG_PAUSE_DELAY_DESCRIPTION = "Delay playback should be paused for to activate this option";
    public static String AUTO_REWIND_ON_LONG_PAUSE_INTERVAL_TITLE = "Interval for rewind on pause";
    public static String AUTO_REWIND_ON_LONG_PAUSE_INTERVAL_DESCRIPTION = "Interval the playback to be seek back a after pause";
    public static String AUTO_REWIND_ON_OPENING_BOOKMARK_TITLE = "Rewind after bookmark opened";
    public static String AUTO_REWIND_ON_OPENING_BOOKMARK_DESCRIPTION = "Seek back after opening a bookmark";
    public static String AUTO_REWIND_ON_OPENING_BOOKMARK_INTERVAL_TITLE = "Interval for rewind bookmark";
    public static String AUTO_REWIND_ON_OPENING_BOOKMARK_INTERVAL_DESCRIPTION = "Interval to seek back after bookmark is opened";
    public static String AUTO_REWIND_AFTER_CALL_TITLE = "Rewind after a call";
    public static String AUTO_REWIND_AFTER_CALL_DESCRIPTION = "Seek back automatically if playback was paused by a call";
    public static String AFTER_CALL_REWIND_INTERVAL_TITLE = "Interval for rewind after call";
    public static String AFTER_CALL_REWIND_INTERVAL_DESCRIPTION = "Auto-rewind interval after pause on call";
    public static String PLAYBACK_SPEED_USE_PITCH_CORRECTION = "Use pitch correction";
    public static String PREVIEW = "Preview";
    public static String PRIVACY_POLICY = "Privacy policy";
    /**
     * The recording-service account texts cover the switch, login and password labels, and two
     * failure messages: one specific to the service and one generic LOGIN_FAILED.
     */
    public static String DAR_FM_ACCOUNT_TITLE = "Use DAR.fm account";
    public static String DAR_FM_ACCOUNT_SUMMARY = "Record, play and pause your favorite radio using DAR";
    public static String DAR_FM_USERNAME = "DAR.fm Login";
    public static String DAR_FM_PASSWORD = "DAR.fm Password";
    public static String DAR_FM_LOGIN_FAILED = "DAR.fm login error.";
    public static String LOGIN_FAILED = "Login failed";
    public static String ERROR_MESSAGE = "Error message";
    /**
     * A yes/no question asked when the podcast download path changes.
     */
    public static String MOVE_DOWNLOADED_PODCASTS = "Move existing podcasts to new path?";
    public static String TRIPLE_CLICK = "Triple click";
    public static String PODCAST_ADDED = "Podcast added";
    public static String DARFM = "DAR.fm";
    public static String DARFM_NEW_RECORDING = "New recording";
    public static String DARFM_NEW_RECORDINGS = "New recordings";
    public static String DARFM_RECORDING_UPDATED = "DAR.fm records list was updated";
    /**
     * The three download errors name distinct causes: no space, no content or ban, and timeout.
     */
    public static String NO_SPACE_LEFT = "No space left on device";
    public static String NO_CONTENT_FOR_FILE = "Ban on downloading or no content for file";
    public static String CONNECTION_TIME_OUT = "Connection time out";
    public static String NO_TRACKS_DARFM_MODE = "Select Menu > DAR.fm to view your list of scheduled recordings and download";
    /**
     * Contains a newline and ends with a trailing space. Both are part of the value, so appending
     * more text right after it adds nothing but that one space.
     */
    public static String NO_PODCAST_ITEMS = "You have no active subscriptions.\nPlease press Menu > Add to add a new subscription or Menu > Options to enable services like Google reader ";
    public static String DAR_FM_AUTO_SYNC = "DAR.fm auto-sync";
    public static String DAR_FM_AUTO_SYNC_SUMMARY = "Auto-sync all dar.fm playlists";
    public static String DAR_FM_DELETE_OLD_TRACK = "DAR.fm auto-delete";
    /**
     * DARFM_AUTOSYNC holds the same text as DAR_FM_AUTO_SYNC in a separate field. The two can be
     * edited independently.
     */
    public static String DARFM_AUTOSYNC = "DAR.fm auto-sync";
    public static String DAR_FM_DELETE_OLD_TRACK_SUMMARY = "Erase tracks removed from DAR.fm";
    public static String DARFM_AUTOSYNC_SUMMARY = "Erase tracks removed from DAR.fm";
    public static String WAIT_WHILE_LOADING_DAR_FM_PODCASTS = "Please wait while loading dar.fm playlists";

    public static String LAST_UPDATE = "Last update";
    public static String PUBLICATION_DATE = "Publication date";
    public static String DESCRIPTION = "Description";
    public static String URL = "Url";
    /**
     * HOUR_FORMAT and MINUTE_FORMAT hold the same letters as the (HH:MM) note in
     * SLEEP_TIMER_COMMENT. They are plain String values with no pattern object built here.
     */
    public static String HOUR_FORMAT = "HH";
    public static String MINUTE_FORMAT = "MM";
    public static String SECOND_FORMAT = "SS";
    /**
     * The %s takes the count. For example, String.format(NUMBER_OF_ARTICLES, 12) gives "12
     * articles".
     */
    public static String NUMBER_OF_ARTICLES = "%s articles";
    public static String AUTOPLAY_BY_DEFAULT = "Autoplay on open";
    public static String AUTOPLAY_BY_DEFAULT_SUMMARY = "Start playback as soon as podcast selected";
    public static String DARFM_SCREEN_TITLE = "DAR.fm Scheduled";
    public static String DARFM_PODCASTS_SCREEN_TITLE = "Recordings";
    /**
     * Two lines split by a newline: the empty state first, then the next step for the user.
     */
    public static String DARFM_NO_SUBSCRIPTIONS = "You have no scheduled recordings.\nPlease log in at dar.fm and click the Record button to get started.";
    public static String DARFM_LOADING = "Please wait while your recordings loading.";
    public static String DARFM_INITIAL_COMMENT = "DAR.fm is a free service which lets you record radio";
    public static String PASSWORD = "Password";
    public static String LOGIN = "Login";
    public static String SIGN_IN = "Sign in";
    public static String SIGN_IN_WITH_YOUR_DAR_FM_ACCOUNT = "Sign in with your DAR.fm Account:";
    /**
     * A full agreement sentence shown on its own. It takes no arguments.
     */
    public static String DARFM_SIGN_IN_LICENCE = "When downloading content from DAR.fm account I agree to fully comply with the respective rules laid out in Dar.fm's terms and conditions";
    public static String DAR_FM_MODE_SUMMARY = "Special Mode designed for Users of DAR.fm web service";
    public static String DAR_FM_MODE_TITLE = "DAR.fm Mode";
    /**
     * Names the cause of the failure: no space left on the device.
     */
    public static String OPTIONS_SAVE_FAILED = "Options not stored - no space left on device";
    public static String NEW_FOLDER = "New folder";
    public static String FOLDER_EXISTS = "Folder already exists";
    public static String TRACK_NOT_SELECTED = "Track not selected";
    /**
     * Ends with a colon and a space for an appended playlist name. For example, SET_PLAYLIST +
     * "Rock" gives "Set playlist: Rock".
     */
    public static String SET_PLAYLIST = "Set playlist: ";
    public static String ENABLE_VOLUME_CONTROLS_DESCRIPTION = "Select this option for possibility change standard actions for volume controls.";
    /**
     * The drag labels end in "to" with no trailing space. A caller appending an action name adds
     * the space, as in DRAG_UP + " " + ACTION_NEXT_TRACK giving "Drag up to Next track".
     */
    public static String DRAG_LEFT = "Drag  left to";
    public static String DRAG_RIGHT = "Drag right to";
    public static String DRAG_UP = "Drag up to";
    public static String DRAG_DOWN = "Drag down to";
    /**
     * The ACTION_ labels name the actions that can be bound to buttons, gestures and hotkeys. Each
     * is a separate field, even where its text matches another label such as STOP or SLEEP_TIMER.
     */
    public static String ACTION_SAVE_BOOKMARK = "Save bookmark";
    public static String ACTION_NEXT_TRACK = "Next track";
    public static String ACTION_OPEN_EQ = "Open equalizer";
    public static String ACTION_FAST_FORWARD = "Fast forward";
    public static String ACTION_OPEN_PLAYLISTS = "Open playlists";
    public static String ACTION_TOGGLE_SCREEN_LYRICS = "Toggle screen lyrics";
    public static String ACTION_OPEN_FILES = "Open files";
    public static String ACTION_OPEN_FOLDER = "Open folder...";
    public static String ACTION_TOGGLE_REPEAT = "Toggle repeat";
    public static String ACTION_TOGGLE_SHUFFLE = "Toggle shuffle";
    public static String ACTION_PREVIOUS_TRACK = "Previous track";
    public static String ACTION_CHANGE_VIEW = "Change view";
    public static String ACTION_OPEN_FULL_SCREEN_COVER_ART = "Open full screen cover art";
    public static String ACTION_OPEN_FULL_SCREEN_LYRICS = "Open full screen lyrics";
	public static String ACTION_PLAY_PAUSE = "Play/Pause";
	public static String ACTION_REWIND = "Rewind";
	public static String ACTION_SHOW_HISTORY_ACTIONS_DIALOG = "Show history actions dialog";
    public static String ACTION_SHOW_PLAYBACK_SPEED_SCREEN = "Show playback speed screen";
	public static String ACTION_TOOL_TIP_CURRENT_TRACK = "Tool tip current track";
	public static String ACTION_START_VOICE_RECOGNITION = "Start voice recognition";
	/**
	 * ACTION_OPTIONS is Chinese among English action names. Its English counterpart OPTIONS above
	 * is a different field.
	 */
	public static String ACTION_OPTIONS = "选项";
	public static String ACTION_SHOW_BOOKMARKS = "Show bookmarks";
	public static String ACTION_SHOW_PODCASTS = "Show podcasts";
	public static String ACTION_SHOW_HISTORY = "Show history";
	public static String ACTION_QUICK_HELP = "Quick help";
	public static String ACTION_SLEEP_TIMER = "Sleep timer";
	public static String ACTION_QUIT = "Quit";
	public static String ACTION_SELECT_SKIN = "Select skin";
	public static String ACTION_UNDO = "Undo";
	public static String ACTION_REDO = "Redo";
	public static String ACTION_GO_TO_TRACK_START = "Go to track start";
	public static String ACTION_COVER_PREVIOUS = "Cover previous";
	public static String ACTION_COVER_NEXT = "Cover next";
	/**
	 * These compact names hold no spaces or arrows, unlike FORWARD_1MIN and its neighbours. Text
	 * comparisons therefore have to use the exact field meant.
	 */
	public static String ACTION_FORWARD1MIN = "Forward1min";
	public static String ACTION_REWIND1MIN = "Rewind1min";
	public static String ACTION_FORWARD2MIN = "Forward2min";
	public static String ACTION_REWIND2MIN = "Rewind2min";
	public static String ACTION_FORWARD3MIN = "Forward3min";
	public static String ACTION_REWIND3MIN = "Rewind3min";
	public static String ACTION_FORWARD15SEC = "Forward15sec";
	public static String ACTION_REWIND15SEC = "Rewind15sec";
	public static String ACTION_GO_TO = "Go to";
	public static String ACTION_SELECT_SKIN_FROM_CODE = "Select skin from code";
	public static String ACTION_BOOKMARK_CONTEXT_MENU = "Bookmark context menu";
	public static String ACTION_BEGIN_PLAY_LIST = "Begin playlist";
	public static String ACTION_STOP = "Stop";
	public static String ACTION_RENEW_SLEEP_TIMER = "Renew sleep timer";
    public static String ACTION_VOLUME_UP = "Volume up";
    public static String ACTION_VOLUME_DOWN = "Volume down";
	public static String ACTION_MUSIC_BROWSER = "Music browser";
	public static String ACTION_NEXT_PLAY_LIST = "Next play list";
	public static String ACTION_PREV_PLAY_LIST = "Previous playlist";
	public static String ACTION_SET_RATING = "Set rating";
    public static String ACTION_SET_LIKE = "Set favourite";
    public static String ACTION_VIEW_COVER_ART_GALLERY = "View cover arts gallery";
    public static String ACTION_SEARCH_SONG = "Search song";
    public static String ACTION_UNLOCK = "Unlock screen";
    /**
     * The labels here cover manual sorting, the lock-screen hint setting and two audio switches
     * (mono and gapless).
     */
    public static String MANUAL_SORTING = "Manual sorting";
    public static String DRAW_TEXT_LOCK_SCREEN = "Screen tips with text";
    public static String DRAW_TEXT_LOCK_SCREEN_DESCRIPTION = "Show hints on lock screen";
	public static String STEREO_TO_MONO = "Convert to mono";
	public static String GAPLESS = "Gapless playback";
	public static String ADJUSTMENTS_CHANGED = "Adjustments were changed to default";
	/**
	 * The two hotkey notices split by click type: one for double and triple clicks, one for single
	 * clicks.
	 */
	public static String DOBLE_TRIPLE_ACTIONS_NOT_WORK = "Double and triple click on hotkey does not work in this version for this button";
	public static String SINGLE_ACTIONS_NOT_WORK = "Single click on hotkey does not work in this version for this button";
    /**
     * MORE_MENU_ELEMENTS is Chinese, as are the other menu-element labels that appear near the
     * end.
     */
    public static String MORE_MENU_ELEMENTS = "更多";
    /**
     * The SKIP_ confirmation settings are title and description pairs. Several pairs repeat the
     * title as the description, each still in its own field.
     */
    public static String SKIP_DELETE_FROM_SD_CARD_CONFIRMATION_TITLE = "Skip delete confirmation";
    public static String SKIP_DELETE_FROM_SD_CARD_CONFIRMATION_DESCRIPTION = "Skip delete from SD card confirmation";
    public static String CONFIRMATION = "Confirmation";
    public static String SKIP_RESTART_CONFIRMATION_WHILE_RESTORING_TITLE = "Skip restart confirmation while restoring";
    public static String SKIP_RESTART_CONFIRMATION_WHILE_RESTORING_DESCRIPTION  = "Skip restart confirmation while restoring from settings backup";
    public static String SKIP_DELETE_HOTKEY_TITLE  = "Skip delete control confirmation";
    public static String SKIP_DELETE_HOTKEY_DESCRIPTION  = "Skip hotkeys and actions delete control confirmation";
    public static String SKIP_DELETE_STALE_BOOKMARKS_TITLE  = "Skip delete stale bookmarks confirmation";
    public static String SKIP_DELETE_STALE_BOOKMARKS_DESCRIPTION  = "Skip delete stale bookmarks confirmation";
    public static String SKIP_DELETE_ALL_BOOKMARKS_TITLE  = "Skip delete all bookmarks confirmation";
    public static String SKIP_DELETE_ALL_BOOKMARKS_DESCRIPTION  = "Skip delete all bookmarks confirmation";
    public static String SKIP_DELETE_OLD_BOOKMARKS_TITLE  = "Skip delete old bookmarks confirmation";
    public static String SKIP_DELETE_OLD_BOOKMARKS_DESCRIPTION  = "Skip delete old bookmarks confirmation";
    public static String SKIP_HOTKEY_CONFLICT_TITLE  = "Skip hotkey conflict confirmation";
    public static String SKIP_HOTKEY_CONFLICT_DESCRIPTION  = "Skip hotkey conflict confirmation";
    public static String SKIP_PLAYLIST_DELETING_CONFIRMATION_TITLE  = "Skip playlist deleting confirmation";
    public static String SKIP_PLAYLIST_DELETING_CONFIRMATION_DESCRIPTION  = "Skip android playlist deleting confirmation";
    public static String SKIP_REMOVE_SUBSCRIPTION_CONFIRMATION_TITLE  = "Skip remove subscription confirmation";
    public static String SKIP_REMOVE_SUBSCRIPTION_CONFIRMATION_DESCRIPTION  = "Skip remove subscription confirmation";
    public static String OPTION_NOT_AVAILABLE = "Can't load options";
    /**
     * A full explanation that ends with a restart request. It takes no arguments.
     */
    public static String SHARED_SDCARD = "Can't access SD card. Perhaps it is using as USB-storage now. Please restart the application";
    /**
     * The "ago" texts start with a space so a number can come first. For example, 1 + HOURS_AGO_1
     * gives "1 hour ago" and 5 + HOURS_AGO_3 gives "5 hours ago"; HOURS_AGO_2 and HOURS_AGO_3 hold
     * the same plural, and likewise DAYS_AGO_2 and DAYS_AGO_3.
     */
    public static String HOURS_AGO_1 = " hour ago";
    public static String HOURS_AGO_2 = " hours ago";
    public static String HOURS_AGO_3 = " hours ago";
    public static String DAYS_AGO_1 = " day ago";
    public static String DAYS_AGO_2 = " days ago";
    public static String DAYS_AGO_3 = " days ago";
    /**
     * Has no leading space and already contains its number, so it is shown as is, not appended to
     * a count.
     */
    public static String MONTH_AGO = "more than 1 month ago";
    /**
     * The week suffixes come as one singular and one plural form only, unlike the three-form hour
     * and day sets.
     */
    public static String WEEKS_AGO_1 = " week ago";
    public static String WEEKS_AGO_2 = " weeks ago";
    public static String NO_DESCRIPTION = "No description available";
    public static String PODCAST_INFO = "Podcast information";
    public static String CUSTOM_LOCK_SCREEN_HOME = "Keep Home button alive";
    public static String CUSTOM_LOCK_SCREEN_HOME_DESCRIPTION = "Allows to unlock by pressing the Home button";
    public static String DOWNLOAD_NEW = "Download new episodes";
    public static String DOWNLOAD_NEW_LONG = "Automatically download new episodes";
    /**
     * Ends with a space so a count can follow. For example, DOWNLOAD_LAST + 5 gives "Download last
     * 5", and EPISODES ("episode(s)") can follow after another space.
     */
    public static String DOWNLOAD_LAST = "Download last ";
    public static String DOWNLOAD_ALL = "Download all";
    public static String DOWNLOAD_ALL_LONG = "Download all available episodes";
    /**
     * A yes/no question version of DOWNLOAD_ALL_LONG.
     */
    public static String DOWNLOAD_ALL_CONFIRMATION = "Download all available episodes?";
    public static String EPISODES = "episode(s)";
	public static String SHOW_EPISODES = "Episodes";
    /**
     * States the accepted range 0.01 to 1.0 in the prompt text. INCREMENT_ERROR is the message for
     * a value the caller rejects.
     */
    public static String CHOOSE_INCREMENT = "Choose increment (0.01-1.0):";
	public static String INCREMENT_ERROR = "Increment is not correct";
    public static String INCREMENT = "Increment";
    public static String ONESKIN = "Use the same skin";
    public static String ONESKIN_DESCRIPTION = "The same skin for portrait/landscape mode";
    /**
     * The rotation labels are lowercase and named daily, weekly and monthly. They pair with
     * BACKUP_ROTATION.
     */
    public static String DAILY_ROTATION = "daily rotation";
    public static String WEEKLY_ROTATION = "weekly rotation";
    public static String MONTHLY_ROTATION = "monthly rotation";
	public static String AUTO_BACKUP = "Auto backup mode";
    public static String AUTO_BACKUP_DESCRIPTION = "Automatically save settings to sdcard/astroplayerstorage/backup";
    public static String AUTO_BACKUP_FOLDER_ERROR = "Error: auto backup folder wasn't created";
    public static String BACKUP_ROTATION = "Auto backup rotation";
    public static String BACKUP_ROTATION_DESCRIPTION = "Rotation period for auto-backup";
    public static String RESCAN_TRACK_TAGS = "Rescan track";
    public static String PLAYBACK_SPEED_MENU_CONFIGURATION_DESCRIPTION = "Change the order of playback speed menu items";
    public static String PLAYBACK_SPEED_MENU = "Playback speed menu";
    public static String BACKUP = "Backup options";
    public static String BACKUP_DESCRIPTION = "Automatic backup of user settings";
    public static String SWITCH_PODCAST_CLICKS = "Switch single and long clicks";
    public static String SWITCH_DARFM_CLICKS = "Switch single and long clicks";
    /**
     * Both click-mode texts hold a newline, one line per click type. The inverted text swaps which
     * click plays and which opens the context menu.
     */
    public static String DEFAULT_CLICK_MODE = "Single click: context menu\nLong click: play";
    public static String INVERTED_CLICK_MODE = "Single click: play\nLong click: context menu";
    public static String SHOW_MODES_HINT_TITLE = "Show playback mode notification";
    public static String SHOW_MODES_HINT_DESCRIPTION = "Show current playback mode notification";
    public static String DOWNLOAD_LASTFM_APP_TITLE = "Download Last.fm application";
    public static String DOWNLOAD_LASTFM_APP_DESCRIPTION = "Open market to download Last.fm app";
    /**
     * The tag-scanner settings from here through SKIP_SYSTEM_FOLDERS_DESCRIPTION are Chinese.
     * ENABLE_TAGSCANNER and its description hold the same text.
     */
    public static String TAGSCANNER_SETTINGS = "标签扫描器";
    public static String TAGSCANNER_FIX_ENCODING_DESCRIPTION = "若能够运行将自动修复编码";
    public static String TAGSCANNER_FIX_ENCODING = "修复编码";
    public static String TAGSCANNER_SETTINGS_DESCRIPTION = "标签扫描器设置";
    public static String ENABLE_TAGSCANNER = "开启标签扫描器";
    public static String ENABLE_TAGSCANNER_DESCRIPTION = "开启标签扫描器";
    public static String SKIP_SYSTEM_FOLDERS = "跳过系统文件夹";
    public static String SKIP_SYSTEM_FOLDERS_DESCRIPTION = "标签扫描器将跳过系统文件夹";
    public static String MINIMUM_FREE_SDCARD_SPACE = "Free memory limit";
    /**
     * The unit and the lower limit of 10 are in the text only. Nothing in this class checks a
     * value against them.
     */
    public static String SPACE = "MB (min 10)";
	public static String SCALE_COVER_ARTS = "Fix Encoding";
    public static String SCALE_COVER_ARTS_DESCRIPTION = "This option will fix scanner encoding according to chosen one";
    public static String SCROBBLING_USE_WITH_WIFI_ONLY = "Only on Wi-Fi";
    public static String SCROBBLING_USE_WITH_WIFI_ONLY_DESCRIPTION = "Scrobble only when connected to a Wi-Fi network";
    public static String INVALID_BACKUP_ERROR = "Selected file doesn't contain backup";
    public static String OLD_BACKUP_ERROR = "Database wasn't found in backup file";
    public static String COULD_NOT_RUN_ADVANCED_PLAYER = "Couldn't run advanced player";
    public static String NOT_ENOUGH_MEMORY = "There's not enough free memory for backup";
    public static String CLICK_HERE = "Click here";
    public static String PURCHASE = "Purchase from Market";
    public static String FROM_AP_SITE = "Alternate purchase";
    /**
     * A longer variant of TRIAL_PERIOD_IS_OVER that also mentions updating, kept as a separate
     * field.
     */
    public static String TRIAL_PERIOD_IS_OVER_EXIT_ONLY = "Trial period is over, please install or update Astro Player Unlocker to continue using the application";
    public static String SECURITY_EXCEPTION_MESSAGE = "Permission Denial. Not supported for this device.";
    /**
     * Escaped quotes put the word Beep in literal quote marks in both the title and the
     * description.
     */
    public static String BEEP_SIGNAL = "\"Beep\" signal";
    public static String BEEP_SIGNAL_DESCRIPTION = "\"Beep\" signal while clicking on headset";
    public static String LYRIC_FONT_SIZE = "Lyric font size";
    public static String LYRIC_FONT_SIZE_DESCRIPTION = "Adjust lyric font size. Effective on restart.";
    public static String REMOVE_COVER_ART = "Clean downloaded cover arts";
    public static String REMOVE_COVER_ART_DONE = "Removing is done";
    public static String UNIQUE_ID = "Unique id";
    /**
     * The menu-element labels (subtitles, settings, tap settings, search) are short captions, and
     * SEARCH_MENU_ELEMENTS repeats SEARCH's text.
     */
    public static String SUBTITLES_MENU_ELEMENTS = "Subtitles";
    public static String SETTINGS_MENU_ELEMENTS = "Settings";
    public static String TAB_SETTINGS_MENU_ELEMENTS = "Tap settings";
    public static String SEARCH_MENU_ELEMENTS = "Search";
    public static String INSTALL_RINGSTATION = "Install RingStation";
    public static String DESCRIPTION_INSTALL_RINGSTATION = "RingStation is not installed on your device. Do you want to install it?";
    /**
     * SELECTED_ENCODING and FAVORITE end with a colon and a space for an appended value. For
     * example, SELECTED_ENCODING + "UTF-8" gives "Selected encoding: UTF-8".
     */
    public static String SELECTED_ENCODING = "Selected encoding: ";
    public static String FAVORITE = "Favorite: ";
    public static String SET_AS_FAVORITE = "set as favorite";
    /**
     * The two subtitle messages separate a file that exists but cannot be read from a file that
     * was not found.
     */
    public static String SBT_IS_NOT_CORRECT_MSG = "File of subtitles isn't correct!";
    public static String SBT_NOT_FOUND_MSG = "File of subtitles not found.";
    /**
     * From here, many labels are Chinese, covering scanning, file dialog, favourites, volume and
     * video settings. SHOW_ALL_FOLDERS and a few others in this range stay English.
     */
    public static String SCANNING_MEDIA = "正在扫描媒体";
    public static String SCANNING_FINISHED = "扫描完成";
    public static String OPEN_FILE_DIALOG_OLD_STYLE = "文件选择器单按钮";
    public static String OPEN_FILE_DIALOG_OLD_STYLE_DESCRIPTION = "在打开文件对话框时显示单个按钮。";
    public static String SHOW_ALL_FOLDERS = "Show all folders";
    public static String SHOW_MEDIA_FOLDERS_ONLY = "仅显示媒体文件夹";
    public static String SHOW_MEDIA_FOLDERS_ONLY_DESCRIPTION = "在文件浏览器中仅显示媒体文件夹";
    public static String VEGA_DESIGN_OPENGLES20_IS_NOT_SUPPORTED = "This skin requires OpenGL ES 2.0 support";
    public static String VERIFY_LICENCE = "Please connect to the internet in order to verify your licence";
    /**
     * The leading and trailing spaces are part of both button texts. Code comparing a pressed
     * caption with these fields must include them.
     */
    public static String VERIFY_LICENCE_TRY_AGAIN = " Try again ";
    public static String VERIFY_LICENCE_CONNECTION_SETTINGS = " Connection settings ";
	public static String EMPTY_FAVOURITES_PLAYLIST_MSG = "收藏夹列表为空";
	public static String OPEN_IN_NEW_PLAYLIST = "打开";
	public static String ADD_TO_CURRENT_PLAYLIST = "添加";
	public static String OUT_OF_MEMORY_MSG = "Out of memory! Can't load all list";
	public static String EDIT_VOLUME = "声音控制";
	/**
	 * A Chinese yes/no question asked when a feature needs both the advanced player and the
	 * standard equaliser turned on.
	 */
	public static String SOUND_SETTINGS_CONFIRMATION = "为了正确运行该功能，必须开启高级播放器和标准均衡器。您想现在开启此设置吗？";
	public static String MENU_GALLERY = "图库";
    public static String VEGA_DESIGN_CONFIRMATION = "Would you like to try our new design?";
    public static String IF_HAVE_KEY_ENTER = "If you already have the licence key, please enter it here";
    public static String SELECT_BROWSER = "Please select action for Single Click. The other action will be set to Long Click automatically.";
    public static String SELECT_ACTION = "选择操作";
    public static String OPEN_MUSIC_BROWSER = "打开音乐浏览器";
    public static String OPEN_FILE_BROWSER = "打开文件浏览器";
    /**
     * Quotes the device setting's name inside escaped quote marks, and asks the user to change it
     * by hand before retrying.
     */
    public static String DISABLE_HARDWARE_ACCELERATION = "For correct work of this activity forced hardware acceleration must be turned off. Please turn off \"Force GPU rendering\" option manually in your device settings and try again.";
    public static String SET_BOOKMARK_NAME = "Set name";
    public static String SET_BOOKMARK_NAME_TITLE = "Enter bookmark name here";
    /**
     * SET_BOOKMARK_NAME_OK_BTN and SET_BOOKMARK_NAME_CANCEL_BTN hold Chinese captions apart from
     * OK and CANCEL. The bookmark-name dialog can read differently from other dialogs.
     */
    public static String SET_BOOKMARK_NAME_OK_BTN = "确定";
    public static String SET_BOOKMARK_NAME_CANCEL_BTN = "取消";
    public static String SCANNING_FOLDERS_FINISHED = "文件夹扫描完成";
    public static String TAP_SETTINGS_SHOW_CONTROL_PANEL ="显示播放控制";
    public static String TAP_SETTINGS_SHOW_CONTROL_PANEL_AND_PLAY_PAUSE ="显示播放控制和播放/暂停按钮";
    public static String VIDEO_PLAYBACK ="播放视频";
    public static String BACKGROUND_VIDEO_PLAYBACK_TITLE ="后台播放";
    public static String BACKGROUND_VIDEO_PLAYBACK_SUMMARY ="屏幕关闭时不暂停播放视频并继续播放音频";
    public static String SCREEN_SETTINGS="屏幕设置";
    public static String TAP_SCREEN_SETTINGS_TITLE="单击操作";
    public static String TAP_SCREEN_SETTINGS_SUMMARY="选择单击界面要执行的操作";
    public static String VIDEO = "视频设置";
    public static String VIDEO_DESCRIPTION = "开启字幕、后台播放以及标签设置。";
    public static String SUBTITLES_SETTINGS_TITLE = "开启字幕";
    public static String BACK_BUTTON_SETTINGS_TITLE = "返回键操作";
    /**
     * Ends with a newline after the colon, so the current action appended by a caller shows on its
     * own line. For example, BACK_BUTTON_SETTINGS_SUMMARY + BACK_BUTTON_SETTINGS_ACTION_HIDE gives
     * the prompt with the hide label on the line under it.
     */
    public static String BACK_BUTTON_SETTINGS_SUMMARY = "选择返回键要执行的操作\n当前操作为：";
    public static String BACK_BUTTON_SETTINGS_ACTION_HIDE = "隐藏";
    public static String BACK_BUTTON_SETTINGS_ACTION_GO_TO_MAIN_SKIN = "前往主界面";
    /**
     * A full explanatory sentence saying that video decoding relies on codecs already on the
     * device.
     */
    public static String ONLY_DEFAULT_CODECS = "Astro Player doesn't provide any video codecs. Video playback is performed by video codecs preinstalled on your device.";
    /**
     * BATTERY and INTERPRETERS end with a colon and a space for an appended value. For example,
     * BATTERY + "80%" gives "Battery: 80%".
     */
    public static String BATTERY = "Battery: ";
    public static String INTERPRETERS = "Interpreters: ";
}
