package unnamed;

import com.selrizo.playback.PlayerService;

/**
 * Forwards a track event for the current track to the scrobbler: 0 starts, 1 pauses, 2 completes,
 * as the service's scrobble states are numbered.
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
                    PlayerService.getScrobbler().onTrackStarted(PlayerService.getCurrentTrackId());
                    break;
                case 1:
                    PlayerService.getScrobbler().onTrackPaused(PlayerService.getCurrentTrackId());
                    break;
                case 2:
                    PlayerService.getScrobbler().onTrackUpdated(PlayerService.getCurrentTrackId());
                    break;
            }
        }
    }
}
