package unnamed;

import com.selrizo.file.SDCardEventReciever;
import com.selrizo.playback.PlayerService;

/**
 * Runs when storage is mounted again: the service rebuilds its playlist and returns to the track
 * and position it left when the storage went away.
 */
public class MountScanTask implements Runnable {
    final SDCardEventReciever receiver;

    public MountScanTask(SDCardEventReciever receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        PlayerService service = SDCardEventReciever.getPlayerService();
        if (service != null) {
            service.restoreAfterSwitch();
        }
    }
}
