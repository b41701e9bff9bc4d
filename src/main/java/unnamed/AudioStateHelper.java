package unnamed;

import android.media.AudioManager;

import com.selrizo.playback.PlayerService;

/**
 * Holds the audio focus for the service: a lasting loss pauses playback, a passing loss pauses it
 * until the focus comes back.
 */
public final class AudioStateHelper implements AudioManager.OnAudioFocusChangeListener {
    private final PlayerService service;

    private AudioStateHelper(PlayerService service) {
        this.service = service;
    }

    public static void register(AudioManager audioManager, PlayerService service) {
        audioManager.requestAudioFocus(new AudioStateHelper(service), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            this.service.pauseInternal();
        } else if (focusChange < 0) {
            if (this.service.isPlaying()) {
                PlayerService.setPendingResume(true);
                this.service.pauseInternal();
            }
        } else if (PlayerService.isPendingResume()) {
            PlayerService.setPendingResume(false);
            this.service.play();
        }
    }
}
