package unnamed;

import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;

/**
 * Skips past a track that could not be played. The chain stops once every track of the playlist
 * has failed, so a playlist of missing files is not walked forever.
 */
public class AutoSwitchTask implements Runnable {
    final PlayerService service;

    public AutoSwitchTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        PlaylistModel playlist = this.service.getCurrentPlaylist();
        if (playlist != null && PlayerService.getAutoSwitchCount() < playlist.size()) {
            this.service.skipTrackTo(true);
        }
    }
}
