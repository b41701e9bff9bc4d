package unnamed;

import com.selrizo.playback.PlayerService;

/**
 * Stores the position of a track, read when the task was made, off the service's thread.
 */
public class SavePositionTask implements Runnable {
    final PlayerService service;
    final int position;
    final long trackId;
    final boolean paused;

    public SavePositionTask(PlayerService service, int position, long trackId, boolean paused) {
        this.service = service;
        this.position = position;
        this.trackId = trackId;
        this.paused = paused;
    }

    @Override
    public void run() {
        BookmarkStore.savePosition(this.position, this.trackId, this.paused);
    }
}
