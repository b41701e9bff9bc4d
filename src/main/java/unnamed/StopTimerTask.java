/*
 * Runs when the sleep timer expires. It pauses playback, resets the sleep minutes to -1 and the
 * start time to 0, and then cancels the sleep timer.
 */
package unnamed;

import com.selrizo.playback.PlayerService;

import java.util.TimerTask;

public class StopTimerTask extends TimerTask {
    final PlayerService service;

    public StopTimerTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.pauseInternal();
        PlayerService.setSleepMinutes(-1);
        PlayerService.setSleepStartTime(0L);
        this.service.cancelSleepTimer();
    }
}
