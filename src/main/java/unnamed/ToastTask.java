package unnamed;

import android.widget.Toast;

import com.selrizo.playback.PlayerService;

/**
 * Shows a message from the service; posted to the service's handler.
 */
public class ToastTask implements Runnable {
    final PlayerService service;
    final String message;

    public ToastTask(PlayerService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.service, this.message, Toast.LENGTH_LONG).show();
    }
}
