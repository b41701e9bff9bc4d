/*
 * Runs off the UI thread and calls task.await() first. Only when MainActivity has a controller
 * does it post StartupUiRunnable to the UI thread; otherwise it posts nothing.
 */
package unnamed;

import com.selrizo.MainActivity;

public class StartupRunnable implements Runnable {
    final MainActivity activity;
    final BlockingFlag task;

    public StartupRunnable(MainActivity activity, BlockingFlag task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        task.await();
        if (MainActivity.getController() != null) {
            activity.runOnUiThread(new StartupUiRunnable(this));
        }
    }
}
