package unnamed;

import android.os.Handler;
import android.os.Message;

import com.selrizo.playback.PlayerService;

/**
 * Runs the delayed self-stop: a service that no client is bound to and that plays nothing shuts
 * down.
 */
public class StopHandler extends Handler {
    final PlayerService service;

    public StopHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!PlayerService.isBound(this.service) && !this.service.isPlaying()) {
            PlayerService.shutdown(this.service);
        }
    }
}
