/*
 * Receives player-service callbacks and relays them to the rest of the app. Playlist, play-state
 * and track-finished events go to AppInit, UI refreshes go to MainActivity.instance when one
 * exists, and progress goes to PlayerServiceClient.listener. Several on... methods write a static
 * Options field that a matching getter reads back, so Options holds the state they share. Radio
 * metadata edits the current track and then pushes lock screen state.
 */
package unnamed;

import android.util.Log;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

final class PlayerCallbackImpl extends PlayerServiceCallbackStub {
    @Override
    public void onPlaylistChanged() {
        AppInit.handlePlaylistChanged();
    }

    @Override
    public void onPlayStateChanged() {
        // With no activity instance, neither AppInit's play-state handling nor the refresh runs.
        if (MainActivity.instance != null) {
            AppInit.handlePlayStateChanged();
            MainActivity.instance.refreshUi();
        }
    }

    @Override
    public void onRepeatTypeChanged(int value) {
        // getStatus returns this same field, so onRepeatTypeChanged(2) makes getStatus() return 2.
        Options.currentBackButtonSettingsForVideoScreen = value;
    }

    @Override
    public int getStatus() {
        return Options.currentBackButtonSettingsForVideoScreen;
    }

    @Override
    public void onPauseChanged(boolean state) {
        LockScreenSyncer.pushLockScreenState(state);
    }

    @Override
    public void onStopped() {
        if (MainActivity.instance != null) {
            MainActivity.instance.refreshUi();
        }
    }

    @Override
    public void onTrackFinished() {
        AppInit.handleTrackFinished();
    }

    @Override
    public void onSeek(int v) {
        // getVolumeLevel reads back this same field.
        Options.currentTabSettingsForVideoScreen = v;
    }

    @Override
    public void onProgressUpdate(long currentPos, int duration, long currentTrackId) {
        if (PlayerServiceClient.listener != null) {
            // A listener exception is passed to CrashReporter and not thrown back to the caller of
            // this callback.
            try {
                PlayerServiceClient.listener.onProgress(currentPos, duration, currentTrackId);
            } catch (Exception e) {
                CrashReporter.report(e, true);
            }
        }
    }

    @Override
    public int getVolumeLevel() {
        return Options.currentTabSettingsForVideoScreen;
    }


    @Override
    public void onVideoStateChanged(boolean value) {
        // isBufferingState reads back this value.
        Options.backgroundVideoPlayback = value;
    }

    @Override
    public boolean isBufferingState() {
        return Options.backgroundVideoPlayback;
    }

    @Override
    public void onEqualizerToggled(boolean value) {
        // isAudioFocused reads back this value.
        Options.subtitlesEnabled = value;
    }

    @Override
    public boolean isAudioFocused() {
        return Options.subtitlesEnabled;
    }

    @Override
    public void onBookmarkChanged(boolean value) {
        // isSleepTimerActive reads back this value.
        Options.notifyMessageAboutCodecs = value;
    }

    @Override
    public boolean isSleepTimerActive() {
        return Options.notifyMessageAboutCodecs;
    }

    @Override
    public void onRadioMetaChanged(String title, String album, String artist) {
        Log.d("SELRIZO", "callback: fireRadioMetaChanged");
        // The repository looks up the track by the client's current track id.
        Track track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
        track.setTitle(title);
        track.setArtist(album);
        track.setAlbum(artist);
        // Runs after the metadata update, pushing lock screen state with true.
        onPauseChanged(true);
    }
}
