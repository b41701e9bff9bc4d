package unnamed;

import com.selrizo.playback.PlayerService;

/**
 * Runnable wrapper so notifyQueue can be posted and run later.
 */
public class ServiceTask implements Runnable {
    final PlayerService service;

    public ServiceTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        PlayerService.notifyQueue(this.service);
    }
}
