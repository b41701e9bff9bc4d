/*
 * Edits the audio settings kept in the static Options fields: audio folder, player engine,
 * equalizer type, band count, stereo-to-mono and gapless playback. onCreate copies Options into
 * the widgets and records the starting engine and band count. onPreferenceChange keeps summaries
 * and enabled states consistent, and writes the band count and the engine's equalizer mode to
 * Options straight away. onPause runs saveChanges, which writes each difference to Options and
 * restarts the audio service once if anything changed. A folder is picked through
 * OpenFileController and confirmed in a dialog, and moveFolderContents rewrites stored paths from
 * the old root to the new one.
 */
package com.selrizo.gui.options.general;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;

import unnamed.AppInit;
import unnamed.AudioConstants;
import unnamed.AudioPreferences;
import unnamed.ContactRingtoneTools;
import unnamed.DeviceInfo;
import unnamed.Dialogs;
import unnamed.EqualizerSettings;
import unnamed.GeneralClickListener;
import unnamed.SavedPlaylists;
import unnamed.PlayerServiceClient;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;

public class GeneralController extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Band count at load or at the last save. onPreferenceChange writes
     * Options.equalizerBandsNumber at once, so saveChanges can only detect a change by comparing
     * against this copy.
     */
    private int savedBandsNumber;

    /**
     * Engine list value at load or at the last save, compared with the widget in saveChanges.
     */
    private String savedPlayerMode;

    /**
     * Matched in onActivityResult to recognise the folder picker's reply.
     */
    private static final int AUDIO_FOLDER_REQUEST_CODE = 1;
    private static final int SECOND_REQUEST_CODE = 2;

    private AudioPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle(Strings.GENERAL);
        preferences = new AudioPreferences(getPreferenceManager(), this);
        preferences.folderScreen.setOnPreferenceClickListener(this);
        preferences.engineList.setOnPreferenceChangeListener(this);
        preferences.equalizerList.setOnPreferenceChangeListener(this);
        preferences.boundsList.setOnPreferenceChangeListener(this);
        
        preferences.folderScreen.setSummary(Options.audioFolder);

        // The engine string comes from a boolean. In advanced mode the band list is filled later
        // by updateEqualizerState.
        if(Options.useExperimentalPlayerMode) {
            preferences.engineList.setValue(Strings.ADVANCED_PLAYER);
            preferences.engineList.setSummary(Strings.ADVANCED_PLAYER);
        } else {
            preferences.engineList.setValue(Strings.STANDARD_PLAYER);
            preferences.engineList.setSummary(Strings.STANDARD_PLAYER);

            String summary = Options.equalizerBandsNumber + " " + Strings.BANDS + ", " + Strings.EFFECTIVE_ON_RESTART;
            preferences.boundsList.setValue(Integer.toString(Options.equalizerBandsNumber));
            preferences.boundsList.setSummary(summary);
        }

        // The summary text here is the same string as the engine value just set.
        updateEqualizerState(preferences.engineList.getSummary().toString());
        
        // Recorded after the widgets are filled, so saveChanges sees only the user's edits.
        savedPlayerMode = preferences.engineList.getValue();
        savedBandsNumber = Options.equalizerBandsNumber;

        preferences.stereoToMono.setChecked(Options.isStereo2Mono);
        preferences.gapless.setChecked(Options.gaplessPlayback);
        
        setPreferenceScreen(preferences.rootScreen);
    }

    /**
     * Selects the equalizer entry from Options.equalizerMode (index 0 for "android", 1 otherwise),
     * then sets enabled states. In standard mode the equalizer list and the stereo and gapless
     * boxes are disabled, and the band list is enabled unless the SDK is below 9. In advanced mode
     * the band list is enabled only when the Android equalizer is chosen.
     */
    private void updateEqualizerState(String playerMode) {
        boolean standard = AudioConstants.STANDARD_PLAYER.equals(playerMode);
        boolean androidEqualizer = "android".equals(Options.equalizerMode);
        boolean old_android = DeviceInfo.sdkVersion < 9;

        if(androidEqualizer) {
            preferences.equalizerList.setValueIndex(0);
            preferences.equalizerList.setSummary(Strings.EQUALIZER_ANDROID);
        } else {
            preferences.equalizerList.setValueIndex(1);
            preferences.equalizerList.setSummary(Strings.EQUALIZER_MPG123);
        }

        if(standard) {
            preferences.equalizerList.setEnabled(false);
            preferences.boundsList.setEnabled(true);
            if(old_android) {
                preferences.equalizerList.setSummary("");
                preferences.boundsList.setEnabled(false);
            } else {
                preferences.equalizerList.setSummary(Strings.EQUALIZER_ANDROID);
                preferences.boundsList.setEnabled(true);
            }
            preferences.stereoToMono.setEnabled(false);
            preferences.gapless.setEnabled(false);
        } else {
            preferences.equalizerList.setEnabled(true);
            preferences.boundsList.setEnabled(androidEqualizer);

            String summary = Options.equalizerBandsNumber + " " + Strings.BANDS + " " + Strings.EFFECTIVE_ON_RESTART;
            preferences.boundsList.setValue(Integer.toString(Options.equalizerBandsNumber));
            preferences.boundsList.setSummary(summary);

            preferences.stereoToMono.setEnabled(true);
            preferences.gapless.setEnabled(true);
        }
    }

    public boolean onPreferenceClick(Preference preference) {
        boolean handled = false;

        // Compared by identity, because this listener is registered only on the folder screen.
        if (preference==preferences.folderScreen) {
            Intent i = new Intent(this, OpenFileController.class);
            i.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
            i.putExtra(OpenFileController.EXTRA_FOLDERS, true);
            // The folder currently shown is passed as the picker's starting point.
            i.putExtra(OpenFileController.EXTRA_ROOT, preferences.folderScreen.getSummary());
            i.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
            startActivityForResult(i, AUDIO_FOLDER_REQUEST_CODE);

            handled = true;
        }

        // Returns false for any other preference, so default handling still applies.
        return handled;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause is harmless to repeat: saveChanges updates Options or the saved
        // fields, so a second pause finds no difference and does not restart again.
        saveChanges();
    }

    private void saveChanges() {
        // Set by any changed setting; the service restarts at most once, at the end.
        boolean restartAudioService = false;
        
        //AudioFolder
        String config_AudioFolder = preferences.folderScreen.getSummary().toString();
        // The summary holds the folder chosen in onActivityResult, so a new pick differs from
        // Options.audioFolder here.
        if(config_AudioFolder != null && !config_AudioFolder.equals(Options.audioFolder)) {
            Options.audioFolder = config_AudioFolder;
            restartAudioService = true;
        }
        
        //Player Engine
        String config_PlayerEngine = preferences.engineList.getValue();
        // Compared with savedPlayerMode because Options keeps the engine only as a boolean. The
        // equalizer is reset and resynced before the restart below.
        if(config_PlayerEngine != null && !config_PlayerEngine.equals(savedPlayerMode)) {
            savedPlayerMode = config_PlayerEngine;
            Options.useExperimentalPlayerMode = savedPlayerMode.equals(Strings.ADVANCED_PLAYER);
            PlayerServiceClient.resetEqualizer();
            
            //Resync PrimaryEqualizer
            EqualizerSettings.syncPrimaryEqualizer();
            
            restartAudioService = true;
        }
        
        String config_EqualizerEngine = preferences.equalizerList.getValue();
        // An engine change may already have written Options.equalizerMode in onPreferenceChange.
        // This check picks up choices made directly in the equalizer list.
        if(config_EqualizerEngine != null && !Options.equalizerMode.equals(config_EqualizerEngine)) {
            Options.equalizerMode = config_EqualizerEngine;
            restartAudioService = true;
        }
        
        // Example: the screen loads with 5 bands and the user picks 10. Options already holds 10
        // and this field holds 5, so the service restarts and the field becomes 10.
        if(savedBandsNumber != Options.equalizerBandsNumber) {
            savedBandsNumber = Options.equalizerBandsNumber;
            restartAudioService = true;
        }

        boolean config_StereoToMono = preferences.stereoToMono.isChecked();
        if(Options.isStereo2Mono != config_StereoToMono) {
            Options.isStereo2Mono = config_StereoToMono;
            restartAudioService = true;
        }

        boolean config_Gapless = preferences.gapless.isChecked();
        if(Options.gaplessPlayback != config_Gapless) {
            Options.gaplessPlayback = config_Gapless;
            restartAudioService = true;
        }

        if(restartAudioService) AppInit.restartAudioService();
    }
    
    /**
     * Only the folder request is handled; other request codes fall through.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        case AUDIO_FOLDER_REQUEST_CODE:
            if(resultCode == RESULT_OK) {
                String filename = data.getStringExtra("selected_filename");
                // Read before the summary is overwritten below, so the dialog listener gets both
                // the old and the new path.
                String oldFolder = preferences.folderScreen.getSummary().toString();

                ContactRingtoneTools.showDialogSafely(
                        Dialogs.confirmDialog(
                                this,
                                Strings.CONFIG_CONFIRM_UPDATE_AUDIO_FOLDER_TITLE,
                                Strings.CONFIG_CONFIRM_UPDATE_AUDIO_FOLDER_MESSAGE,
                                new GeneralClickListener(this, oldFolder, filename),
                                true
                        )
                );

                // The new path is shown at once; saveChanges later reads it as the audio folder.
                preferences.folderScreen.setSummary(filename);
            }
            break;
        }
    }
    
    /**
     * Rewrites the old root to the new one in the track store, the open playlist, the saved
     * playlists and their saved positions, in that order.
     */
    public static void moveFolderContents(String oldFolderPath, String newFolderPath) {
        //Moving tracks
        TrackRepository.getInstance().moveTracks(oldFolderPath, newFolderPath);
        
        //Updating opened playlist, if there is one.
        PlaylistManager.getInstance().replaceRootPath(oldFolderPath, newFolderPath);
        
        //Updating saved playlists that points to the old audio folder.
        SavedPlaylists.replaceRootPathInPlaylists(oldFolderPath, newFolderPath);

        //Updating playlist positions
        SavedPlaylists.replaceRootPathInPositions(oldFolderPath, newFolderPath);
    }

    /**
     * Runs before the list stores newValue, so the new value is used directly. Returning true lets
     * the framework keep it.
     */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean handled = false;

        if(preference == preferences.engineList) {
            //Engine Mode
            preferences.engineList.setSummary((String)newValue);

            // Choosing the advanced engine sets the mpg123 equalizer; any other engine sets
            // "android". This is written to Options before the states are recomputed.
            if(newValue.toString().equals(Strings.ADVANCED_PLAYER)) {
                Options.equalizerMode = "mpg123";
            } else {
                Options.equalizerMode = "android";
            }

            updateEqualizerState(newValue.toString());
            handled = true;
        } else if(preference == preferences.equalizerList) {
            // Only the summary and the band list's state change here; the mode reaches Options
            // when saveChanges runs.
            if(newValue.equals("mpg123")) {
                preferences.equalizerList.setSummary(Strings.EQUALIZER_MPG123);
                preferences.boundsList.setEnabled(false);
            } else {
                preferences.equalizerList.setSummary(Strings.EQUALIZER_ANDROID);
                preferences.boundsList.setEnabled(true);
            }

            handled = true;
        } else if(preference == preferences.boundsList) {
            //Bounds Number
            Options.equalizerBandsNumber = new Integer((String)newValue);
            preferences.boundsList.setValue((String)newValue);

            String summary = newValue + " " + Strings.BANDS + " " + Strings.EFFECTIVE_ON_RESTART; 
            preferences.boundsList.setSummary(summary);
            handled = true;
        }

        return handled;
    }
}
