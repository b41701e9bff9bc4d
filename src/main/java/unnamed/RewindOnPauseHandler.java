/*
 * On any message, rewinds a paused track. If the rewind-on-pause option is positive and the
 * service is neither stopped nor playing, it seeks back by that many seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

public class RewindOnPauseHandler extends Handler {
    final PlayerService service;

    public RewindOnPauseHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Options.intervalRewindOnPause > 0 && !this.service.isStopped() && !this.service.isPlaying()) {
            int intervalinMillisRewindOnPause = Options.intervalRewindOnPause * 1000;
            // The seek happens only when the full interval fits. With an interval of 5, that is
            // 5000 ms: at 3200 ms nothing happens, and at 12000 ms playback moves to 7000 ms.
            if (intervalinMillisRewindOnPause <= this.service.getCurrentPosition()) {
                PlayerService.seekBy(this.service, -intervalinMillisRewindOnPause);
            }
        }
    }
}
