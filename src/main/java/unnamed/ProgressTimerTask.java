/*
 * Timer task that, each time its Timer fires, asks the service to save a bookmark if one is
 * needed.
 */
package unnamed;

import com.selrizo.playback.PlayerService;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {
    final PlayerService service;

    public ProgressTimerTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.saveBookmarkIfNeeded();
    }
}
