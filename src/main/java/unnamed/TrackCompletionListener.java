package unnamed;

import android.media.MediaPlayer;
import android.os.PowerManager;

import com.selrizo.playback.PlayerService;

/**
 * Moves on when a track ends: the next track in the playlist's order plays, or, at the end of the
 * playlist, playback completes. The wake lock keeps the device up between the two tracks.
 */
public class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerService service;

    public TrackCompletionListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PowerManager.WakeLock wakeLock = PlayerService.getWakeLock();
        if (wakeLock != null) {
            wakeLock.acquire(30000L);
        }
        try {
            if (PlayerService.getPlaylistManager().hasNext() && this.service.skipTrackTo(false)) {
                this.service.play();
            } else {
                PlayerService.onPlaybackCompleted(this.service);
            }
        } finally {
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }
}
