/*
 * Blinks the controller's current-time text by flipping its visibility every 500 ms on a Handler
 * while running is set. start posts the first toggle. stop cancels pending posts and leaves the
 * text visible. The running flag stops double scheduling.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

class BlinkTask implements Runnable {
    private final int blinkInterval = 500;
    /**
     * Uses the looper of the thread that constructs this task, so toggles run on that thread.
     */
    private Handler handler = new Handler();
    private volatile boolean running = false;
    private volatile boolean visible = true;
    final VegaController controller;

    BlinkTask(VegaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (running) {
            visible = !visible;
            controller.view.getCurrentTimeText().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            // Reschedules only while running; stop removes any post that is still pending.
            handler.postDelayed(this, blinkInterval);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(this);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(this);
            controller.view.getCurrentTimeText().setVisibility(View.VISIBLE);
        }
    }
}
