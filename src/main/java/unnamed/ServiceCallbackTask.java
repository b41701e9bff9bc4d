package unnamed;

import com.selrizo.playback.PlayerService;

/**
 * Forwards a track event for the current track to the scrobbler: 0 submits, 1 stops, 2 starts.
 */
public class ServiceCallbackTask implements Runnable {
    final int action;
    final PlayerService service;

    public ServiceCallbackTask(PlayerService service, int action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        // Does nothing when there is no scrobbler or the action is not 0, 1 or 2.
        if (PlayerService.getScrobbler() != null) {
            switch (this.action) {
                case 0:
                    PlayerService.getScrobbler().submitTrack(PlayerService.getCurrentTrackId());
                    break;
                case 1:
                    PlayerService.getScrobbler().stopTrack(PlayerService.getCurrentTrackId());
                    break;
                case 2:
                    PlayerService.getScrobbler().startTrack(PlayerService.getCurrentTrackId());
                    break;
            }
        }
    }
}
