package unnamed;

import com.selrizo.playback.PlayerService;

/**
 * Captures position, mode and bufferTime at creation and passes them unchanged to
 * broadcastTrackProgress.
 */
public class SeekTask implements Runnable {
    final int mode;
    final PlayerService service;
    final long position;
    final long bufferTime;

    public SeekTask(PlayerService service, long position, int mode, long bufferTime) {
        this.service = service;
        this.position = position;
        this.mode = mode;
        this.bufferTime = bufferTime;
    }

    @Override
    public void run() {
        this.service.broadcastTrackProgress(this.position, this.mode, this.bufferTime);
    }
}
