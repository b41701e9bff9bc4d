/*
 * Runs the app's main settings screen. onCreate fills each choice list from OptionsLookups, points
 * the sub-screens at their own activities, copies the static Options fields into the widgets and
 * registers this activity as click and change listener. While the screen is open,
 * onPreferenceChange enables or disables dependent widgets and can refuse a change.
 * onPreferenceClick starts the file picker, voice command capture, rescans and button resets, and
 * their results return through onActivityResult. On every onPause, savePreferenceValues copies the
 * widgets back into Options and calls AppInit.saveOptions only if at least one value differed.
 */
package com.selrizo.gui.options;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.options.actionslist.ActionsListController;
import com.selrizo.gui.options.encoding.EncodingController;
import com.selrizo.gui.options.general.GeneralController;
import com.selrizo.gui.options.hotkeysconfiguration.HotkeysConfigurationController;
import com.selrizo.gui.options.menuconfiguration.MenuConfigurationController;
import com.selrizo.gui.options.menuplaybackspeedconfiguration.MenuPlaybackSpeedConfigurationController;
import com.selrizo.gui.options.menuplaylistconfiguration.MenuPlaylistConfigurationController;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;
import com.selrizo.gui.options.playlistitempattern.PlaylistItemPatternController;
import com.selrizo.gui.options.playlists.PlaylistsController;
import com.selrizo.gui.options.scrobbling.ScrobblingOptions;
import com.selrizo.gui.options.shake.ShakeOptionsController;
import com.selrizo.rss.options.DARfmOptionsController;
import com.selrizo.rss.options.PodcastOptionsController;

import unnamed.ActionBindings;
import unnamed.AdjustmentsConfirmListener;
import unnamed.AppConstants;
import unnamed.AppInit;
import unnamed.ButtonId;
import unnamed.ContactRingtoneTools;
import unnamed.CrashReporter;
import unnamed.Dialogs;
import unnamed.FileUtils;
import unnamed.ImageUtils;
import unnamed.LanguageManager;
import unnamed.MainController;
import unnamed.OptionsLookups;
import unnamed.PlayerServiceClient;
import unnamed.ResetMediaScanRunnable;
import unnamed.ResultListener;
import unnamed.ResultSink;
import unnamed.SettingsPreferenceBuilder;
import unnamed.UiHelper;
import unnamed.VoiceCommandListener;

/**
 * The Options Controller
 * 选项控制器
 */
public class OptionsController extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /** Set once the options screen has been opened in this process. */
    public static boolean wasOpened;

    /**
     * Lookup maps of labels and stored values. The fill methods read them, and so does the code
     * that turns a stored cover mode into its summary label. onCreate creates it before any fill
     * method runs.
     */
    OptionsLookups optionValues;
    /**
     * Holds every Preference this screen touches. It is built in onCreate, so every other instance
     * method assumes onCreate has already run; called earlier, they would dereference a null
     * field.
     */
    public SettingsPreferenceBuilder preferences;
    /**
     * Listener returned by ResultSink.request when a voice command preference is clicked;
     * onActivityResult passes the returned Intent to it. Only the latest request is kept, so a
     * second click before the first result arrives replaces it.
     */
    public ResultListener voiceCommandHandler;

    /**
     * Request and dialog ids. onActivityResult switches on REQUEST_VOICE_COMMAND and
     * REQUEST_COVER_FILE, and onCreateDialog on DIALOG_LOADING. All four values are distinct.
     */
    private final static int REQUEST_VOICE_COMMAND = 0;
    private final static int REQUEST_RESERVED = 1;
    private final static int DIALOG_LOADING = 2;
    private final static int REQUEST_COVER_FILE = 3;

    /**
     * Static bridge that lets code holding an OptionsController reach the private releaseSession.
     */
    public static void callReleaseSession(OptionsController controller) {
        controller.releaseSession();
    }

    /**
     * Static bridge to the private updateVoiceCommandSummaries, so the summaries can be redrawn
     * after the Options voice command fields change elsewhere.
     */
    public static void callUpdateVoiceCommandSummaries(OptionsController controller) {
        controller.updateVoiceCommandSummaries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Strings.OPTIONS);
        // Set early in onCreate, and nothing in this class ever sets it back to false.
        wasOpened = true;
        // optionValues and preferences must exist before the fill calls below, because each fill
        // method reads both.
        optionValues = new OptionsLookups();
        preferences = new SettingsPreferenceBuilder(getPreferenceManager(), this);
        fillLanguageEntries();
        fillRatingEntries();
        fillDelayEntries();
        fillFontSizeEntries();
        fillBackupRotationEntries();
        fillCoverModeEntries();
        fillPlusButtonEntries();
        // The playback speed screen gets an intent only when AppConstants.FIRST_RUN is true.
        // Otherwise attachListeners gives it a click listener, and onPreferenceClick handles the
        // click.
        if (AppConstants.FIRST_RUN) {
            preferences.playbackSpeedScreen.setIntent(new Intent(this, PlaybackSpeedOptions.class));
        }
        preferences.podcastsScreen.setIntent(new Intent(this, PodcastOptionsController.class));
        preferences.darfmScreen.setIntent(new Intent(this, DARfmOptionsController.class));
        preferences.generalScreen.setIntent(new Intent(this, GeneralController.class));
        preferences.scrobblingScreen.setIntent(new Intent(this, ScrobblingOptions.class));
        preferences.hotkeysScreen.setIntent(new Intent(this, ActionsListController.class));
        preferences.goToActionsPreference.setIntent(new Intent(this, ActionsListController.class));
        preferences.mainMenuScreen.setIntent(new Intent(this, MenuConfigurationController.class));
        preferences.playlistMenuScreen.setIntent(new Intent(this, MenuPlaylistConfigurationController.class));
        preferences.playbackSpeedMenuScreen.setIntent(new Intent(this, MenuPlaybackSpeedConfigurationController.class));
        preferences.namePatternScreen.setIntent(new Intent(this, PlaylistItemPatternController.class));
        preferences.shakeScreen.setIntent(new Intent(this, ShakeOptionsController.class));
        preferences.charsetListScreen.setIntent(new Intent(this, EncodingController.class));
        preferences.playlistsScreen.setIntent(new Intent(this, PlaylistsController.class));
        preferences.generalScreen.setIntent(new Intent(this, GeneralController.class));

        // Starting with the COVER_EXTRA extra opens the cover art sub-screen directly instead of
        // the root screen. Only the presence of the extra is checked, not its value.
        if (getIntent().hasExtra("COVER_EXTRA")) {
            setPreferenceScreen(preferences.coverArtScreen);
        } else {
            setPreferenceScreen(preferences.rootScreen);
        }
        // Widgets get their values from Options only after the screen is chosen, and the listeners
        // are attached after that.
        loadPreferenceValues();
        attachListeners();
        // While this screen is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Labels come from the map's values and stored values from its keys. They pair up by index
     * because both views of the same unchanged map iterate in the same order. loadPreferenceValues
     * and onPreferenceChange later look labels up by key to build the summary.
     */
    private void fillCoverModeEntries() {
        String[] coverModeTitles = optionValues.customCoverModes.values().toArray(new String[optionValues.customCoverModes.size()]);
        String[] coverModes = optionValues.customCoverModes.keySet().toArray(new String[optionValues.customCoverModes.size()]);
        preferences.coverArtOptionsPreference.setEntries(coverModeTitles);
        preferences.coverArtOptionsPreference.setEntryValues(coverModes);
    }

    /**
     * Unlike the other lists, the labels shown here are the map's keys and the stored values are
     * its values. Options.showRatingInMusicView therefore holds a map value, and
     * savePreferenceValues compares it as that string.
     */
    private void fillRatingEntries() {
        String[] keys = optionValues.ratingModes.keySet().toArray(new String[optionValues.ratingModes.size()]);
        String[] values = optionValues.ratingModes.values().toArray(new String[optionValues.ratingModes.size()]);
        preferences.musicViewRatingPreference.setEntries(keys);
        preferences.musicViewRatingPreference.setEntryValues(values);
    }

    /**
     * The language list supplies both label and stored value, so Options.language holds the list's
     * own string. toArray copies the list into the pre-sized array before it is handed to the
     * preference.
     */
    private void fillLanguageEntries() {
        String[] items = new String[LanguageManager.availableLanguages.size()];
        Log.v("SELRIZO", "langs list size: " + items.length);
        for (String item : items) {
            if (item != null)
                Log.v("SELRIZO", item);
        }
        LanguageManager.availableLanguages.toArray(items);
        preferences.languagePreference.setEntries(items);
        preferences.languagePreference.setEntryValues(items);
    }

    /**
     * All three delay lists share optionValues.sizes for labels and values, so the stored value is
     * the same string the user sees. savePreferenceValues parses it back into an int, and
     * loadPreferenceValues picks the entry by index.
     */
    private void fillDelayEntries() {
        preferences.doubleClickDelaysPreference.setEntries(optionValues.sizes);
        preferences.doubleClickDelaysPreference.setEntryValues(optionValues.sizes);
        preferences.longClickDelaysPreference.setEntries(optionValues.sizes);
        preferences.longClickDelaysPreference.setEntryValues(optionValues.sizes);
        preferences.longClickRepeatDelaysPreference.setEntries(optionValues.sizes);
        preferences.longClickRepeatDelaysPreference.setEntryValues(optionValues.sizes);
    }

    /**
     * Labels are map values and stored values are map keys. savePreferenceValues compares the
     * stored key against the literal "Media Browser" to decide how the buttons are bound.
     */
    private void fillPlusButtonEntries() {
        String[] keys = optionValues.plusButtonModes.keySet().toArray(new String[optionValues.plusButtonModes.size()]);
        String[] values = optionValues.plusButtonModes.values().toArray(new String[optionValues.plusButtonModes.size()]);
        preferences.plusButtonPreference.setEntries(values);
        preferences.plusButtonPreference.setEntryValues(keys);
    }

    /**
     * Playlist, header and lyric sizes share the textFontSizes map. The two lock screen sizes use
     * listFontSizes and headerFontSizes. Stored values are map keys, which savePreferenceValues
     * parses with Integer.parseInt, so each key must be a decimal integer string or the change is
     * only reported.
     */
    private void fillFontSizeEntries() {
        String[] keys = optionValues.textFontSizes.keySet().toArray(new String[optionValues.textFontSizes.size()]);
        String[] values = optionValues.textFontSizes.values().toArray(new String[optionValues.textFontSizes.size()]);
        // playlist items
        preferences.playlistFontSizePreference.setEntries(values);
        preferences.playlistFontSizePreference.setEntryValues(keys);
        // header
        preferences.headerFontSizePreference.setEntries(values);
        preferences.headerFontSizePreference.setEntryValues(keys);
        // lyric
        preferences.lyricFontSizePreference.setEntries(values);
        preferences.lyricFontSizePreference.setEntryValues(keys);
        // lock screen: track info
        preferences.trackInfoFontSizePreference.setEntries(optionValues.listFontSizes.values().toArray(new String[optionValues.listFontSizes.size()]));
        preferences.trackInfoFontSizePreference.setEntryValues(optionValues.listFontSizes.keySet().toArray(new String[optionValues.listFontSizes.size()]));
        // lock screen: system info
        preferences.systemInfoFontSizePreference.setEntries(optionValues.headerFontSizes.values().toArray(new String[optionValues.headerFontSizes.size()]));
        preferences.systemInfoFontSizePreference.setEntryValues(optionValues.headerFontSizes.keySet().toArray(new String[optionValues.headerFontSizes.size()]));
    }


    /**
     * Stored values are the rotationModes keys. savePreferenceValues parses them into
     * Options.autoBackupRotationMode.
     */
    private void fillBackupRotationEntries() {
        String[] keys = optionValues.rotationModes.keySet().toArray(new String[optionValues.rotationModes.size()]);
        String[] values = optionValues.rotationModes.values().toArray(new String[optionValues.rotationModes.size()]);
        preferences.backupRotationPreference.setEntries(values);
        preferences.backupRotationPreference.setEntryValues(keys);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every pause writes the widgets back into Options. This includes leaving for a sub-screen
        // or the file picker, so values changed so far are kept before another activity takes
        // over.
        savePreferenceValues();
    }

    private void attachListeners() {
        // Only preferences that need an immediate side effect get listeners; the rest are just
        // read back in savePreferenceValues. The playback speed screen gets a click listener only
        // when FIRST_RUN is false, the opposite case of the intent set in onCreate.
        if (!AppConstants.FIRST_RUN)
            preferences.playbackSpeedScreen.setOnPreferenceClickListener(this);

        preferences.backPreference.setOnPreferenceClickListener(this);
        preferences.forwardPreference.setOnPreferenceClickListener(this);
        preferences.nextPreference.setOnPreferenceClickListener(this);
        preferences.pausePreference.setOnPreferenceClickListener(this);
        preferences.previousPreference.setOnPreferenceClickListener(this);
        preferences.playResumePreference.setOnPreferenceClickListener(this);
        preferences.resetLockScreenActionsPreference.setOnPreferenceClickListener(this);
        preferences.rescanPreference.setOnPreferenceClickListener(this);

        preferences.autoBackupPreference.setOnPreferenceChangeListener(this);
        preferences.allowCoverArtDownloadPreference.setOnPreferenceChangeListener(this);

        preferences.pauseIconVisiblePreference.setOnPreferenceChangeListener(this);
        preferences.activateLockScreenPreference.setOnPreferenceChangeListener(this);

        preferences.coverArtOptionsPreference.setOnPreferenceChangeListener(this);
        preferences.coverArtCurrentFilePreference.setOnPreferenceClickListener(this);

        preferences.goToActionsPreference.setOnPreferenceClickListener(this);
        preferences.resetSkinButtonsPreference.setOnPreferenceClickListener(this);

        preferences.autoRewindAfterCallPreference.setOnPreferenceChangeListener(this);
        preferences.autoRewindOnLongPausePreference.setOnPreferenceChangeListener(this);
        preferences.autoRewindOnBookmarkPreference.setOnPreferenceChangeListener(this);

        preferences.rememberTrackPositionPreference.setOnPreferenceChangeListener(this);

        preferences.customLockScreenHomePreference.setOnPreferenceChangeListener(this);

        preferences.removeCoverArtPreference.setOnPreferenceClickListener(this);

        // These two checkboxes are also set from Options in loadPreferenceValues, which runs just
        // before this method.
        preferences.oldStyleFileDialogPreference.setChecked(Options.openFileDialogOldMode);
        preferences.showMediaFoldersPreference.setChecked(Options.showMediaFoldersOnly);

        // Video options listeners
        preferences.backButtonPreference.setOnPreferenceChangeListener(this);
    }

    /**
     * Copies each static Options field into its widget and sets each dependent widget's enabled
     * state from its parent switch. onPreferenceChange applies the same enable rules later, when
     * the user toggles a switch.
     */
    private void loadPreferenceValues() {

        // Rewind options
        preferences.forwardRewindIntervalPreference.setValue(Options.seekInterval);

        preferences.autoRewindAfterCallPreference.setChecked(Options.rewindOnCall);
        // The after-call interval can be edited only while rewind-after-call is on.
        preferences.afterCallRewindIntervalPreference.setEnabled(Options.rewindOnCall);
        preferences.afterCallRewindIntervalPreference.setValue(Options.intervalRewindOnCall);

        preferences.autoRewindOnLongPausePreference.setChecked(Options.rewindOnPause);
        setRewindOnPauseEnabled(Options.rewindOnPause);
        preferences.autoRewindLongPauseDelayPreference.setValue(Options.delayRewindOnPause);
        preferences.autoRewindLongPauseIntervalPreference.setValue(Options.intervalRewindOnPause);

        preferences.autoRewindOnBookmarkPreference.setChecked(Options.rewindOnBookmark);
        preferences.autoRewindBookmarkIntervalPreference.setEnabled(Options.rewindOnBookmark);
        preferences.autoRewindBookmarkIntervalPreference.setValue(Options.intervalRewindOnBookmark);


        // Cover Art Options
        //自定义封面
        preferences.coverArtOptionsPreference.setSummary(optionValues.customCoverModes.get(Options.customCoverMode));
        // The current-file preference's summary is where the chosen cover path is kept between the
        // picker and the save. savePreferenceValues reads the path back from this text.
        preferences.coverArtCurrentFilePreference.setSummary(Options.customCoverPath);
        preferences.coverArtOptionsPreference.setValue(Options.customCoverMode);

        //语言
        preferences.languagePreference.setValue(Options.language);

        //显示评分在音乐的视图
        preferences.musicViewRatingPreference.setValue(Options.showRatingInMusicView);

        preferences.showLyricsAutoPreference.setChecked(Options.showLyricAutomatically);

        preferences.oneSkinPreference.setChecked(Options.saveSkinWithOrientation);

        preferences.advancePrevBehaviourPreference.setChecked(Options.isAdvancedPrevBehavour);

        preferences.longClickRepeatPreference.setChecked(Options.isLongClickRepeat);

        preferences.startByHeadsetPreference.setChecked(Options.isStartByHeadsetClick);

        preferences.beepSignalPreference.setChecked(Options.isBeepSignal);

        preferences.headsetPlugResumePreference.setChecked(Options.headsetPlugResume);

        preferences.autoBookmarksPreference.setChecked(Options.autoBookmark);

        preferences.skipRemoveSubscriptionConfirmPreference.setChecked(Options.subscriptionRemoveFiles);

        preferences.skipExitConfirmPreference.setChecked(Options.skipExitConfirmation);

        preferences.skipExitHideConfirmPreference.setChecked(Options.skipExitHideConfirmation);

        preferences.skipDeleteSdCardConfirmPreference.setChecked(Options.skipDeleteFromSdCardConfirmation);
        preferences.skipRestartWhileRestoringPreference.setChecked(Options.skipRestartNeededConfirmation);
        preferences.skipDeleteHotkeyPreference.setChecked(Options.skipDeleteControlConfirmation);
        preferences.skipDeleteStaleBookmarksPreference.setChecked(Options.skipDeleteStaleBookmarksConfirmation);
        preferences.skipDeleteAllBookmarksPreference.setChecked(Options.skipDeleteAllBookmarksConfirmation);
        preferences.skipDeleteOldBookmarksPreference.setChecked(Options.skipDeleteOldBookmarksConfirmation);

        preferences.skipHotkeyConflictPreference.setChecked(Options.skipHotkeyConflictConfirmation);

        preferences.skipPlaylistDeletingPreference.setChecked(Options.skipPlaylistDeletingConfirmation);

        preferences.rememberTrackPositionPreference.setChecked(Options.rememberTrackPosition);

        // Continue-playing can be changed only while remember-position is on. It shows as checked
        // only when both flags are true, even if Options.continuesPlaying alone is true.
        preferences.continuesPlayingPreference.setEnabled(Options.rememberTrackPosition);
        preferences.continuesPlayingPreference.setChecked(Options.rememberTrackPosition && Options.continuesPlaying);

        preferences.showModesHintPreference.setChecked(Options.showModesHint);

        // Sizes are stored in Options as ints, but list values are strings, so each size is
        // converted with Integer.toString to match a list key.
        preferences.playlistFontSizePreference.setValue(Integer.toString(Options.playlistItemFontSize));

        // header font size
        preferences.headerFontSizePreference.setValue(Integer.toString(Options.headerFontSize));

        // lyric font size
        preferences.lyricFontSizePreference.setValue(Integer.toString(Options.lyricFontSize));

        // lock screen: track info and system info
        preferences.trackInfoFontSizePreference.setValue(Integer.toString(Options.lockScreenTrackInfoFontSizeMedium));
        preferences.systemInfoFontSizePreference.setValue(Integer.toString(Options.lockScreenSystemInfoFontSizeMedium));

        preferences.plusButtonPreference.setValue(Options.plusButtonMusicBrowserOnClick);

        // backup options
        preferences.autoBackupPreference.setChecked(Options.autoBackup);
        preferences.backupRotationPreference.setEnabled(Options.autoBackup);
        preferences.backupRotationPreference.setValue(Integer.toString(Options.autoBackupRotationMode));

        // A delay becomes a list index as (delay - 300) / 100, so 500 ms gives index 2. This lines
        // up only while optionValues.sizes starts at 300 and rises by 100 per entry. Integer
        // division also puts 550 on index 2.
        preferences.doubleClickDelaysPreference.setValueIndex((Options.doubleClickDelay - 300) / 100);
        preferences.longClickDelaysPreference.setValueIndex((Options.longClickDelay - 300) / 100);
        preferences.longClickRepeatDelaysPreference.setValueIndex((Options.longClickRepeatDelay - 300) / 100);

        // Voice command summaries are built from the phrases stored in Options.
        updateVoiceCommandSummaries();

        preferences.newVegaViewPreference.setChecked(Options.noTitle);

        preferences.pauseIconVisiblePreference.setChecked(Options.isPauseIconVisible);

        preferences.expandCoverArtPreference.setChecked(Options.isExpandCoverArt);

        preferences.allowCoverArtDownloadPreference.setChecked(Options.coverDownloadFlag);

        preferences.wifiCoverPreference.setChecked(Options.onlyWiFiCoverDownload);
        // Wi-Fi-only download can be changed only while cover download is allowed.
        preferences.wifiCoverPreference.setEnabled(Options.coverDownloadFlag);

        preferences.tagScannerFixEncodingPreference.setChecked(Options.fixEncoding);

        // The box shows as checked only when both Options.astroLockScreen and FIRST_RUN are true.
        // The dependent lock screen options on the next line follow astroLockScreen alone.
        preferences.activateLockScreenPreference.setChecked(Options.astroLockScreen && AppConstants.FIRST_RUN);
        setLockScreenOptionsEnabled(Options.astroLockScreen);


        preferences.activateFlipPreference.setChecked(Options.flipPlaylistView);

        preferences.activateCustomButtonsPreference.setChecked(Options.enableCustomButtonsMode);

        preferences.showImageFilesPreference.setChecked(Options.showImagesOfFiles);

        preferences.selectAllChildrenPreference.setChecked(Options.selectAllChildren);

        preferences.showArtistsTabPreference.setChecked(Options.isArtistsVisible);
        preferences.showAlbumsTabPreference.setChecked(Options.isAlbumsVisible);
        preferences.showGenresTabPreference.setChecked(Options.isGenresVisible);
        preferences.showSongsTabPreference.setChecked(Options.isSongsVisible);

        preferences.drawTextLockScreenPreference.setChecked(Options.drawTextInLockscreen);

        preferences.customLockScreenHomePreference.setChecked(Options.astroUnlockHomeButton);

        preferences.oldStyleFileDialogPreference.setChecked(Options.openFileDialogOldMode);

        preferences.showMediaFoldersPreference.setChecked(Options.showMediaFoldersOnly);

        // Video options
        preferences.subtitlesPreference.setChecked(Options.subtitlesEnabled);
        preferences.backgroundVideoPreference.setChecked(Options.backgroundVideoPlayback);

        // The video tap and back-button settings are stored as indexes. The lookup maps on the
        // video options controller turn each index into the list's string value.
        // savePreferenceValues maps the string back with indexByQuality and indexBySpeed.
        preferences.tapScreenPreference.setValue((String) com.selrizo.gui.video.options.OptionsController.qualityByIndex.get(Options.currentTabSettingsForVideoScreen));
        preferences.backButtonPreference.setValue((String) com.selrizo.gui.video.options.OptionsController.speedByIndex.get(Options.currentBackButtonSettingsForVideoScreen));
    }

    /**
     * Each summary is the current-value caption, a space, and the stored phrase. Java string
     * joining turns a null phrase into the text null.
     */
    private void updateVoiceCommandSummaries() {
        preferences.backPreference.setSummary(Strings.OPTIONS_VOICE_COMMAND_CURRENT_VALUE + " " + Options.voiceCommandBack);
        preferences.forwardPreference.setSummary(Strings.OPTIONS_VOICE_COMMAND_CURRENT_VALUE + " " + Options.voiceCommandForward);
        preferences.nextPreference.setSummary(Strings.OPTIONS_VOICE_COMMAND_CURRENT_VALUE + " " + Options.voiceCommandNext);
        preferences.playResumePreference.setSummary(Strings.OPTIONS_VOICE_COMMAND_CURRENT_VALUE + " " + Options.voiceCommandPlay);
        preferences.previousPreference.setSummary(Strings.OPTIONS_VOICE_COMMAND_CURRENT_VALUE + " " + Options.voiceCommandPrev);
        preferences.pausePreference.setSummary(Strings.OPTIONS_VOICE_COMMAND_CURRENT_VALUE + " " + Options.voiceCommandPause);
    }

    /**
     * Compares each widget with its Options field, copies only values that differ, and sets
     * reinitializeCaches on any change. That flag alone decides whether AppInit.saveOptions runs
     * at the end. String lists skip a null value, which a ListPreference returns when no value has
     * been set.
     */
    private void savePreferenceValues() {
        boolean reinitializeCaches = false;

        // Check and update values

        // rating in music view
        String newValue = preferences.musicViewRatingPreference.getValue();
        // A change to the rating mode also refreshes the main controller's controls, when a main
        // controller exists.
        if (newValue != null && !newValue.equals(Options.showRatingInMusicView)) {
            Options.showRatingInMusicView = newValue;
            MainController mainController = MainActivity.getController();
            if (mainController != null)
                mainController.updateControls();
            reinitializeCaches = true;
        }

        // Options.changeEncoding is cleared here without setting reinitializeCaches, so this step
        // alone never causes a save.
        if (Options.changeEncoding) {
            Options.changeEncoding = false;
        }

        //双击设置更新
        newValue = preferences.doubleClickDelaysPreference.getValue();
        // A double-click delay is accepted only while half of it is below the current long-click
        // delay. With long-click at 600, 1000 passes (500 < 600) but 1400 fails (700), and a
        // refused value leaves Options unchanged. The long-click value used here is the one from
        // before this call, since that field is updated further down.
        if (newValue != null && !newValue.equals(Integer.toString(Options.doubleClickDelay))) {
            try {
                // new Integer throws NumberFormatException on a non-numeric string. The exception
                // is reported through CrashReporter and not thrown on, so the remaining fields
                // still get saved.
                int value = new Integer(newValue);
                if (value / 2 < Options.longClickDelay) {
                    Options.doubleClickDelay = value;
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        //长按设置更新
        newValue = preferences.longClickDelaysPreference.getValue();
        if (newValue != null && !newValue.equals(Integer.toString(Options.longClickDelay))) {
            try {
                int value = new Integer(newValue);
                // The reverse rule: long-click must exceed half the double-click delay, which may
                // have just been updated above. With double-click at 1000, a long-click of 600
                // passes and 400 fails.
                if (value > Options.doubleClickDelay / 2) {
                    Options.longClickDelay = value;
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        //长按重复设置更新
        newValue = preferences.longClickRepeatDelaysPreference.getValue();
        if (newValue != null && !newValue.equals(Integer.toString(Options.longClickRepeatDelay))) {
            try {
                // The repeat delay has no range check against the other two delays.
                Options.longClickRepeatDelay = new Integer(newValue);
                reinitializeCaches = true;
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        // lock screen track info font size
        newValue = preferences.trackInfoFontSizePreference.getValue();
        // Font sizes and the rotation mode are parsed first and compared as ints. A stored string
        // that differs in text but parses to the same number does not count as a change.
        if (newValue != null) {
            try {
                int value = Integer.parseInt(newValue);
                if (value != Options.lockScreenTrackInfoFontSizeMedium) {
                    Options.lockScreenTrackInfoFontSizeMedium = value;
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        // playlist item font size
        newValue = preferences.playlistFontSizePreference.getValue();
        if (newValue != null) {
            try {
                int value = Integer.parseInt(newValue);
                if (value != Options.playlistItemFontSize) {
                    Options.playlistItemFontSize = value;
                    reinitializeCaches = true;
                    // A new playlist font size also closes the main controller's menu, when a main
                    // controller exists.
                    MainController mainController = MainActivity.getController();
                    if (mainController != null)
                        mainController.hideMenu();
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        newValue = preferences.plusButtonPreference.getValue();
        if (newValue != null && !newValue.equals(Options.plusButtonMusicBrowserOnClick)) {
            try {
                // "Media Browser" binds the music browser to a plain press of the more button and
                // open-files to its long press. Any other value swaps the two, putting the Long
                // suffix on the music browser binding. Each binding string is two ButtonId names
                // joined by a space.
                if (newValue.equals("Media Browser")) {
                    Options.actionMusicBrowser = ButtonId.buttonMusicBrowser.toString() + " " + ButtonId.buttonMore.toString();
                    Options.actionOpenFiles = ButtonId.buttonAdd.toString() + " " + ButtonId.buttonMore.toString() + "Long";

                } else {
                    Options.actionMusicBrowser = ButtonId.buttonMusicBrowser.toString() + " " + ButtonId.buttonMore.toString() + "Long";
                    Options.actionOpenFiles = ButtonId.buttonAdd.toString() + " " + ButtonId.buttonMore.toString();
                }

                reinitializeCaches = true;

                // The new choice is stored only after both binding strings are set. The user is
                // then told, and ActionProcessor.reloadActions picks up the new bindings.
                Options.plusButtonMusicBrowserOnClick = newValue;

                Dialogs.postToast(Options.plusButtonMusicBrowserOnClick + Strings.PLUS_BUTTON_CLICK, this);
                ActionProcessor.reloadActions();

                reinitializeCaches = true;

            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        newValue = preferences.lyricFontSizePreference.getValue();
        if (newValue != null) {
            try {
                int value = Integer.parseInt(newValue);
                if (value != Options.lyricFontSize) {
                    Options.lyricFontSize = value;
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        newValue = preferences.backupRotationPreference.getValue();
        if (newValue != null) {
            try {
                int value = Integer.parseInt(newValue);
                if (value != Options.autoBackupRotationMode) {
                    Options.autoBackupRotationMode = value;
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        newValue = preferences.headerFontSizePreference.getValue();
        if (newValue != null) {
            try {
                int value = Integer.parseInt(newValue);
                if (value != Options.headerFontSize) {
                    Options.headerFontSize = value;
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        newValue = preferences.systemInfoFontSizePreference.getValue();
        if (newValue != null) {
            try {
                int value = Integer.parseInt(newValue);
                if (value != Options.lockScreenSystemInfoFontSizeMedium) {
                    Options.lockScreenSystemInfoFontSizeMedium = value;
                    reinitializeCaches = true;
                }
            } catch (NumberFormatException e) {
                CrashReporter.report(e, true);
            }
        }

        // A new language is only stored here; this method does nothing to apply it to screens
        // already open.
        newValue = preferences.languagePreference.getValue();
        if (newValue != null && !newValue.equals(Options.language)) {
            Options.language = newValue;
            reinitializeCaches = true;
        }

        newValue = preferences.coverArtOptionsPreference.getValue();
        if (newValue != null && !newValue.equals(Options.customCoverMode)) {
            Options.customCoverMode = newValue;
            reinitializeCaches = true;
        }

        // The cover path is taken from the summary text, which onActivityResult and the cover-mode
        // listener write. The list preference itself never holds the path.
        newValue = preferences.coverArtCurrentFilePreference.getSummary().toString();
        if (newValue != null && !newValue.equals(Options.customCoverPath)) {
            Options.customCoverPath = newValue;
            reinitializeCaches = true;
        }

        // Each checkbox below follows one pattern: read isChecked, compare with its Options flag,
        // copy it and set reinitializeCaches only when they differ.
        boolean newChecked = preferences.showLyricsAutoPreference.isChecked();
        if (Options.showLyricAutomatically != newChecked) {
            Options.showLyricAutomatically = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.oneSkinPreference.isChecked();
        if (Options.saveSkinWithOrientation != newChecked) {
            Options.saveSkinWithOrientation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.advancePrevBehaviourPreference.isChecked();
        if (Options.isAdvancedPrevBehavour != newChecked) {
            Options.isAdvancedPrevBehavour = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.longClickRepeatPreference.isChecked();
        if (Options.isLongClickRepeat != newChecked) {
            Options.isLongClickRepeat = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.startByHeadsetPreference.isChecked();
        if (Options.isStartByHeadsetClick != newChecked) {
            Options.isStartByHeadsetClick = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.beepSignalPreference.isChecked();
        if (Options.isBeepSignal != newChecked) {
            Options.isBeepSignal = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.headsetPlugResumePreference.isChecked();
        if (Options.headsetPlugResume != newChecked) {
            Options.headsetPlugResume = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.autoBookmarksPreference.isChecked();
        if (Options.autoBookmark != newChecked) {
            Options.autoBookmark = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipRemoveSubscriptionConfirmPreference.isChecked();
        if (Options.subscriptionRemoveFiles != newChecked) {
            Options.subscriptionRemoveFiles = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipExitConfirmPreference.isChecked();
        if (Options.skipExitConfirmation != newChecked) {
            Options.skipExitConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipExitHideConfirmPreference.isChecked();
        if (Options.skipExitHideConfirmation != newChecked) {
            Options.skipExitHideConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipDeleteSdCardConfirmPreference.isChecked();
        if (Options.skipDeleteFromSdCardConfirmation != newChecked) {
            Options.skipDeleteFromSdCardConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipRestartWhileRestoringPreference.isChecked();
        if (Options.skipRestartNeededConfirmation != newChecked) {
            Options.skipRestartNeededConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipDeleteHotkeyPreference.isChecked();
        if (Options.skipDeleteControlConfirmation != newChecked) {
            Options.skipDeleteControlConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipDeleteStaleBookmarksPreference.isChecked();
        if (Options.skipDeleteStaleBookmarksConfirmation != newChecked) {
            Options.skipDeleteStaleBookmarksConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipDeleteAllBookmarksPreference.isChecked();
        if (Options.skipDeleteAllBookmarksConfirmation != newChecked) {
            Options.skipDeleteAllBookmarksConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipDeleteOldBookmarksPreference.isChecked();
        if (Options.skipDeleteOldBookmarksConfirmation != newChecked) {
            Options.skipDeleteOldBookmarksConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipHotkeyConflictPreference.isChecked();
        if (Options.skipHotkeyConflictConfirmation != newChecked) {
            Options.skipHotkeyConflictConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.skipPlaylistDeletingPreference.isChecked();
        if (Options.skipPlaylistDeletingConfirmation != newChecked) {
            Options.skipPlaylistDeletingConfirmation = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.rememberTrackPositionPreference.isChecked();
        if (Options.rememberTrackPosition != newChecked) {
            Options.rememberTrackPosition = newChecked;
            reinitializeCaches = true;
        }

        // When remember-position was toggled, onPreferenceChange already set both this box and
        // Options.continuesPlaying to false. A change shows up here only if the box was checked
        // again afterwards.
        newChecked = preferences.continuesPlayingPreference.isChecked();
        if (Options.continuesPlaying != newChecked) {
            Options.continuesPlaying = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.showModesHintPreference.isChecked();
        if (Options.showModesHint != newChecked) {
            Options.showModesHint = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.newVegaViewPreference.isChecked();
        if (Options.noTitle != newChecked) {
            Options.noTitle = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.pauseIconVisiblePreference.isChecked();
        if (Options.isPauseIconVisible != newChecked) {
            Options.isPauseIconVisible = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.allowCoverArtDownloadPreference.isChecked();
        if (Options.coverDownloadFlag != newChecked) {
            Options.coverDownloadFlag = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.expandCoverArtPreference.isChecked();
        if (Options.isExpandCoverArt != newChecked) {
            Options.isExpandCoverArt = newChecked;
            // The controls are refreshed only when a main controller exists. The new value is
            // still kept in Options and saved.
            MainController mainController = MainActivity.getController();
            if (mainController != null) {
                mainController.updateControls();
            }
            reinitializeCaches = true;
        }

        newChecked = preferences.wifiCoverPreference.isChecked();
        if (Options.onlyWiFiCoverDownload != newChecked) {
            Options.onlyWiFiCoverDownload = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.tagScannerFixEncodingPreference.isChecked();
        if (Options.fixEncoding != newChecked) {
            Options.fixEncoding = newChecked;
            reinitializeCaches = true;
        }

        // The lock screen flag is copied from the box as it stands. onPreferenceChange may have
        // forced the box to false when FIRST_RUN is false.
        newChecked = preferences.activateLockScreenPreference.isChecked();
        if (Options.astroLockScreen != newChecked) {
            Options.astroLockScreen = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.activateFlipPreference.isChecked();
        if (Options.flipPlaylistView != newChecked) {
            Options.flipPlaylistView = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.activateCustomButtonsPreference.isChecked();
        if (Options.enableCustomButtonsMode != newChecked) {
            Options.enableCustomButtonsMode = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.showImageFilesPreference.isChecked();
        if (Options.showImagesOfFiles != newChecked) {
            Options.showImagesOfFiles = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.autoRewindAfterCallPreference.isChecked();
        if (Options.rewindOnCall != newChecked) {
            Options.rewindOnCall = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.autoBackupPreference.isChecked();
        if (Options.autoBackup != newChecked) {
            Options.autoBackup = newChecked;
            reinitializeCaches = true;
        }

        // The rewind preferences return ints directly, so these comparisons need no parsing and
        // cannot throw.
        int newInt = preferences.afterCallRewindIntervalPreference.getValue();
        if (Options.intervalRewindOnCall != newInt) {
            Options.intervalRewindOnCall = newInt;
            reinitializeCaches = true;
        }

        newInt = preferences.forwardRewindIntervalPreference.getValue();
        if (Options.seekInterval != newInt) {
            Options.seekInterval = newInt;
            reinitializeCaches = true;
        }

        newChecked = preferences.autoRewindOnLongPausePreference.isChecked();
        if (Options.rewindOnPause != newChecked) {
            Options.rewindOnPause = newChecked;
            reinitializeCaches = true;
        }

        newInt = preferences.autoRewindLongPauseDelayPreference.getValue();
        if (Options.delayRewindOnPause != newInt) {
            Options.delayRewindOnPause = newInt;
            reinitializeCaches = true;
        }

        newInt = preferences.autoRewindLongPauseIntervalPreference.getValue();
        if (Options.intervalRewindOnPause != newInt) {
            Options.intervalRewindOnPause = newInt;
            reinitializeCaches = true;
        }

        newChecked = preferences.autoRewindOnBookmarkPreference.isChecked();
        if (Options.rewindOnBookmark != newChecked) {
            Options.rewindOnBookmark = newChecked;
            reinitializeCaches = true;
        }

        newInt = preferences.autoRewindBookmarkIntervalPreference.getValue();
        if (Options.intervalRewindOnBookmark != newInt) {
            Options.intervalRewindOnBookmark = newInt;
            reinitializeCaches = true;
        }

        newChecked = preferences.selectAllChildrenPreference.isChecked();
        if (Options.selectAllChildren != newChecked) {
            Options.selectAllChildren = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.showAlbumsTabPreference.isChecked();
        if (Options.isAlbumsVisible != newChecked) {
            Options.isAlbumsVisible = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.showArtistsTabPreference.isChecked();
        if (Options.isArtistsVisible != newChecked) {
            Options.isArtistsVisible = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.showGenresTabPreference.isChecked();
        if (Options.isGenresVisible != newChecked) {
            Options.isGenresVisible = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.showSongsTabPreference.isChecked();
        if (Options.isSongsVisible != newChecked) {
            Options.isSongsVisible = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.drawTextLockScreenPreference.isChecked();
        if (Options.drawTextInLockscreen != newChecked) {
            Options.drawTextInLockscreen = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.customLockScreenHomePreference.isChecked();
        if (Options.astroUnlockHomeButton != newChecked) {
            Options.astroUnlockHomeButton = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.oldStyleFileDialogPreference.isChecked();
        if (Options.openFileDialogOldMode != newChecked) {
            Options.openFileDialogOldMode = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.showMediaFoldersPreference.isChecked();
        if (Options.showMediaFoldersOnly != newChecked) {
            Options.showMediaFoldersOnly = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.subtitlesPreference.isChecked();
        if (Options.subtitlesEnabled != newChecked) {
            Options.subtitlesEnabled = newChecked;
            reinitializeCaches = true;
        }

        newChecked = preferences.backgroundVideoPreference.isChecked();
        if (Options.backgroundVideoPlayback != newChecked) {
            Options.backgroundVideoPlayback = newChecked;
            reinitializeCaches = true;
        }

        // The map lookup returns an Object, which is cast to Integer and unboxed into newInt. A
        // value that is not in the map gives null, and unboxing null throws NullPointerException.
        newInt = (Integer) com.selrizo.gui.video.options.OptionsController.indexByQuality.get(preferences.tapScreenPreference.getValue());
        if (Options.currentTabSettingsForVideoScreen != newInt) {
            Options.currentTabSettingsForVideoScreen = newInt;
            reinitializeCaches = true;
        }

        newInt = (Integer) com.selrizo.gui.video.options.OptionsController.indexBySpeed.get(preferences.backButtonPreference.getValue());
        if (Options.currentBackButtonSettingsForVideoScreen != newInt) {
            Options.currentBackButtonSettingsForVideoScreen = newInt;
            reinitializeCaches = true;
        }

        // One save covers every field changed above. When nothing changed, nothing is written.
        if (reinitializeCaches) {
            AppInit.saveOptions();
        }
    }

    public static void startRescan(Context context) {
        // The scan runs on a new thread and this method returns at once, so callers carry on
        // before the scan finishes.
        Thread backgroundTask = new Thread(new ResetMediaScanRunnable());
        backgroundTask.start();
    }

    //////////////////////////////////////////////////////////////////////////////////
    // Property Change Listener
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the Preference store the new value, and false keeps the old one.
        // This is called before the widget changes, so isChecked() here still reports the old
        // state.
        if (preference == preferences.allowCoverArtDownloadPreference) {
            Options.firstRun = false;
            // Allowing cover download also clears Options.firstRun, and the Wi-Fi-only box is
            // enabled to match the new value.
            preferences.wifiCoverPreference.setEnabled((Boolean) newValue);
            return true;
        } else {
            if (preference == preferences.pauseIconVisiblePreference) {
                // The notification is shown or cancelled at once only while playback is paused.
                // Otherwise only the stored flag changes, when savePreferenceValues runs.
                if (PlayerServiceClient.isPaused()) {
                    if ((Boolean) newValue)
                        PlayerServiceClient.showNotification();
                    else
                        PlayerServiceClient.cancelNotification();
                }
                return true;
            } else if (preference == preferences.coverArtOptionsPreference) {
                // Update Summary to the label from the selected entry
                preferences.coverArtOptionsPreference.setSummary(optionValues.customCoverModes.get(newValue.toString()));
                // The value is set here by hand because this branch ends at the final return
                // false, which stops the Preference from storing the value itself.
                preferences.coverArtOptionsPreference.setValue(newValue.toString());

                // Both CUSTOM_COVER_ALL and CUSTOM_COVER_NO_COVER need an image file, so the
                // picker opens; its answer arrives in onActivityResult under REQUEST_COVER_FILE.
                if (newValue.equals(OptionsLookups.CUSTOM_COVER_ALL)
                        || newValue.equals(OptionsLookups.CUSTOM_COVER_NO_COVER)) {
                    openFilePicker();
                }
                // "No custom cover" resets the cover file to the default path
                if (newValue.equals(OptionsLookups.NO_CUSTOM_COVER)) {
                    preferences.coverArtCurrentFilePreference.setSummary(AppConstants.NO_COVER_BIG_PATH);
                }

            } else if (preference == preferences.activateLockScreenPreference) {
                // When FIRST_RUN is false the switch cannot be turned on.
                // MainActivity.showSleepTimerFor is called, the box is forced back to false, and
                // the change is refused.
                if (AppConstants.FIRST_RUN == false) {
                    MainActivity.showSleepTimerFor(this);
                    preferences.activateLockScreenPreference.setChecked(AppConstants.FIRST_RUN);
                    return false;
                } else {
                    // Otherwise the four lock screen options are enabled or disabled to match the
                    // new value.
                    setLockScreenOptionsEnabled((Boolean) newValue);
                    return true;
                }
            } else if (preference == preferences.autoRewindOnLongPausePreference) {
                setRewindOnPauseEnabled((Boolean) newValue);
                return true;
            } else if (preference == preferences.autoBackupPreference) {
                preferences.backupRotationPreference.setEnabled((Boolean) newValue);
                return true;
            } else if (preference == preferences.autoRewindOnBookmarkPreference) {
                preferences.autoRewindBookmarkIntervalPreference.setEnabled((Boolean) newValue);
                return true;
            } else if (preference == preferences.autoRewindAfterCallPreference) {
                preferences.afterCallRewindIntervalPreference.setEnabled((Boolean) newValue);
                return true;

            } else if (preference == preferences.rememberTrackPositionPreference) {
                // Reset continuous playing and enable it only while remembering the track position
                preferences.continuesPlayingPreference.setChecked(false);
                Options.continuesPlaying = false;
                // isChecked() still gives the state before this change, so its negation is the new
                // state. Turning remember-position on (old false) enables continue-playing, and
                // turning it off disables it. Either way continue-playing starts unchecked.
                preferences.continuesPlayingPreference.setEnabled(!preferences.rememberTrackPositionPreference.isChecked());
                return true;
            } else if (preference == preferences.customLockScreenHomePreference) {
                // Check not the last binded action Unlock
                if (preferences.customLockScreenHomePreference.isChecked() && ActionBindings.countActions("ActionUnlock") <= 1) {
                    // isChecked() is the old state, so this triggers when the box is being cleared
                    // while ActionUnlock has at most one binding. The change is refused and a
                    // toast tells the user.
                    Dialogs.postToast(Strings.CAN_NOT_REMOVE_CURRENT, this);
                    return false;
                }
                return true;


            } else if (preference == preferences.backButtonPreference) {
                // The summary shows the chosen value in lower case after the fixed caption.
                preferences.backButtonPreference.setSummary(Strings.BACK_BUTTON_SETTINGS_SUMMARY + " " + newValue.toString().toLowerCase());
                return true;
            }

            return false;    // we don't want Preference tree updated
        }
    }

    /**
     * Enables or disables both settings of rewind-on-long-pause from one flag.
     * loadPreferenceValues calls it at load time and onPreferenceChange calls it on each toggle.
     */
    private void setRewindOnPauseEnabled(Boolean isChecked) {
        preferences.autoRewindLongPauseDelayPreference.setEnabled(isChecked);
        preferences.autoRewindLongPauseIntervalPreference.setEnabled(isChecked);
    }

    /**
     * Opens the file chooser in its old mode, filtered to AppConstants.IMAGE_EXTENSIONS and
     * limited to a single file. The answer comes back under REQUEST_COVER_FILE.
     */
    private void openFilePicker() {

        Intent in = new Intent(this, OpenFileController.class);
        in.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
        in.putExtra(OpenFileController.EXTRA_FILES, AppConstants.IMAGE_EXTENSIONS);
        in.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
        startActivityForResult(in, REQUEST_COVER_FILE);
    }

    /**
     * The two lock screen font sizes, text drawing and home button settings are all enabled or
     * disabled by the lock screen switch.
     */
    private void setLockScreenOptionsEnabled( boolean isChecked) {
        preferences.trackInfoFontSizePreference.setEnabled(isChecked);
        preferences.systemInfoFontSizePreference.setEnabled(isChecked);
        preferences.drawTextLockScreenPreference.setEnabled(isChecked);
        preferences.customLockScreenHomePreference.setEnabled(isChecked);
    }

    //////////////////////////////////////////////////////////////////////////////////
    // Property Click Listener
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // This check does not return, so the click still runs through the chain below and ends at
        // return false, leaving the Preference's default handling in place.
        if (preference == preferences.playbackSpeedScreen && AppConstants.FIRST_RUN == false) {
            MainActivity.showSleepTimerFor(this);
        }
        if (preference == preferences.resetLockScreenActionsPreference) {

            // Rebinds the four lock screen buttons to fixed actions and tells the user at once,
            // with no confirmation step.
            assignLockScreenButtons();
            Toast.makeText(getBaseContext(), Strings.ADJUSTMENTS_CHANGED, Toast.LENGTH_SHORT).show();
            return true;
        } else if (preference == preferences.resetSkinButtonsPreference) {

            // Skin buttons are reset only after the user confirms. AdjustmentsConfirmListener gets
            // this activity so it can act on the answer.
            ContactRingtoneTools.showDialogSafely(Dialogs.confirmDialog(this,
                    Strings.WARNING, Strings.WARNING_RESET_SKIN_BUTTONS, new AdjustmentsConfirmListener(this), true));
            return true;

        } else if (preference == preferences.coverArtCurrentFilePreference) {
            // The cover file and rescan branches do their work and then fall through to return
            // false.
            openFilePicker();
        } else if (preference == preferences.rescanPreference) {
            startRescan(this);
            // The toast appears as soon as the thread starts, not when the scan ends.
            Dialogs.postToast(Strings.RESCAN_OK, this.getApplicationContext());
        } else if (preference == preferences.backPreference
                || preference == preferences.forwardPreference
                || preference == preferences.nextPreference
                || preference == preferences.pausePreference
                || preference == preferences.previousPreference
                || preference == preferences.playResumePreference) {

            // The six voice command preferences share one path. ResultSink.request starts the
            // capture under REQUEST_VOICE_COMMAND with a VoiceCommandListener bound to the clicked
            // preference, and the returned listener is kept for onActivityResult.
            voiceCommandHandler = ResultSink.request(new VoiceCommandListener(this, preference), this, REQUEST_VOICE_COMMAND);
            return true;
        } else if (preference == preferences.removeCoverArtPreference) {
            // The toast appears only when ImageUtils.removeCoverArt reports success. A false
            // result shows nothing, but the click is still consumed.
            boolean result = ImageUtils.removeCoverArt();
            if (result)
                Toast.makeText(getBaseContext(), Strings.REMOVE_COVER_ART_DONE, Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    private void assignLockScreenButtons() {
        // Each assignHotkey call sets ActionBindings.lastAction and then binds it, so the calls
        // must run one after another. Left gets play/pause, right save bookmark, up next track,
        // down unlock.
        assignHotkey("ActionPlayPause", ButtonId.buttonLockScreenLeft.name());
        assignHotkey("ActionSaveBookmark", ButtonId.buttonLockScreenRight.name());
        assignHotkey("ActionNextTrack", ButtonId.buttonLockScreenUp.name());
        assignHotkey("ActionUnlock", ButtonId.buttonLockScreenDown.name());
    }

    /**
     * The current skin's saved button actions are dropped only when it has some; the buttons then
     * take their defaults.
     */
    private void releaseSession() {
        // Actions are reloaded only when a file exists at FileUtils.getConfigPath(); otherwise
        // nothing happens.
        if (FileUtils.fileExists(FileUtils.getConfigPath()))
            ActionProcessor.reloadActions();
    }

    private void assignHotkey(String action, String control) {
        // The action reaches HotkeysConfigurationController.addHotkey only through the static
        // ActionBindings.lastAction, so it must be set before the call. The button's name is
        // passed as the control.
        ActionBindings.lastAction = action;
        HotkeysConfigurationController.addHotkey(true, control,
                ActionProcessor.buttonActionNames,
                ActionProcessor.buttonActions, this);
    }

    /*
     * Options Activity Result Methods
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled by request code and only on RESULT_OK; a cancelled request leaves
        // everything as it was.
        switch (requestCode) {
            case REQUEST_VOICE_COMMAND:
                if (resultCode == RESULT_OK) {
                    // The listener saved when the preference was clicked receives the returned
                    // Intent.
                    ResultSink.deliver(data, voiceCommandHandler);
                }
                break;
            //自定义封面图片，如果没有选择文件，则使用默认的封面
            case REQUEST_COVER_FILE:
                if (resultCode == RESULT_OK) {
                    // A missing selected_filename extra falls back to
                    // AppConstants.NO_COVER_BIG_PATH. Only the summary is set here;
                    // Options.customCoverPath picks it up on the next savePreferenceValues, which
                    // the coming onPause triggers.
                    String filename = data.getStringExtra("selected_filename");

                    if (filename == null) {
                        preferences.coverArtCurrentFilePreference.setSummary(AppConstants.NO_COVER_BIG_PATH);
                    } else {
                        preferences.coverArtCurrentFilePreference.setSummary(filename);
                    }
                }
                break;
            default:
                break;
        }
        // The superclass still receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than DIALOG_LOADING returns null, which tells the framework there is no
        // dialog for that id.
        Dialog dialog = null;
        switch (id) {

            case DIALOG_LOADING:

                // UiHelper builds the loading dialog with this activity as its context.
                dialog = UiHelper.createLoadingDialog((Context) this);
                break;
        }
        return dialog;
    }
}
