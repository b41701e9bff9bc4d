package unnamed;

import com.selrizo.playback.PlayerService;

/**
 * Defers broadcastUpdate so it can be posted and run later; enable is fixed at construction.
 */
public class ServiceBooleanTask implements Runnable {
    final boolean enable;
    final PlayerService service;

    public ServiceBooleanTask(PlayerService service, boolean enable) {
        this.service = service;
        this.enable = enable;
    }

    @Override
    public void run() {
        PlayerService.broadcastUpdate(this.service, this.enable);
    }
}
