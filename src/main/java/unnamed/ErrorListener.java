package unnamed;

import android.media.MediaPlayer;

import com.selrizo.Strings;
import com.selrizo.playback.PlayerService;

/**
 * Marks the service's state as error when the engine fails while playing and tells the user. The
 * error is handled here, so the engine does not also report a completion.
 */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    final PlayerService service;

    public ErrorListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppConstants.logError("player error " + what + ", " + extra);
        PlayerService.setStateError();
        PlayerService.postMessage(this.service, Strings.CANNOT_OPEN_FILE);
        return true;
    }
}
