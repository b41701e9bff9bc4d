/*
 * Runs on the UI thread after the service binder dies and starts the service again, unless stop()
 * has begun or a restart is already under way.
 */
package unnamed;

import com.selrizo.MainActivity;

class DeathRecoveryTask implements Runnable {
    final BinderDeathRecipient owner;

    DeathRecoveryTask(BinderDeathRecipient recipient) {
        this.owner = recipient;
    }

    @Override
    public void run() {
        if (!PlayerServiceClient.stopping) {
            synchronized (PlayerServiceClient.lock) {
                // The test-and-set under lock means several deaths in a row cause only one
                // restart.
                if (!PlayerServiceClient.reconnecting) {
                    PlayerServiceClient.reconnecting = true;
                    if (MainActivity.getController() != null) {
                        MainActivity.getController().onStartTrackingTouch(null);
                    }

                    PlayerServiceClient.restartService();
                }
            }
        }

    }
}
