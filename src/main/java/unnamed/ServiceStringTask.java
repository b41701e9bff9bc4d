package unnamed;

import com.selrizo.playback.PlayerService;

/**
 * Carries radio metadata so broadcastRadioMeta can run later with artist, album, title in that order.
 */
public class ServiceStringTask implements Runnable {
    final String album;
    final String artist;
    final PlayerService service;
    final String title;

    public ServiceStringTask(PlayerService service, String artist, String album, String title) {
        this.service = service;
        this.artist = artist;
        this.album = album;
        this.title = title;
    }

    @Override
    public void run() {
        this.service.broadcastRadioMeta(this.artist, this.album, this.title);
    }
}
