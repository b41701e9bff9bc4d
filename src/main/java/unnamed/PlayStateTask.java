/*
 * Handles a play-state change by restarting the cover load for the current track and then
 * refreshing the widgets. Any earlier engine callback is cancelled and replaced by a new one
 * before the 294x294 async load starts, so only the newest request stays attached to the service.
 * With no current track, only the widgets update.
 */
package unnamed;

import com.selrizo.playback.PlayerService;

public class PlayStateTask implements Runnable {
    final PlayerService service;

    public PlayStateTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Track currentTrack = TrackRepository.getInstance().getTrack(PlayerService.getCurrentTrackId());
        if (currentTrack != null) {
            if (PlayerService.getEngineCallback(this.service) != null) {
                PlayerService.getEngineCallback(this.service).cancel();
            }
            PlayerService.setEngineCallback(this.service, PlayerService.newEngineCallback(this.service));
            BlurUtils.loadCoverAsync(PlayerService.getEngineCallback(this.service), 0, currentTrack, 294, 294);
        }
        PlayerService.updateWidgets(this.service, "com.selrizo.playstatechanged");
    }
}
