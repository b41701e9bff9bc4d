/*
 * Runs the task once the player service is connected, checking again every 300 ms for up to 10
 * retries.
 */
package unnamed;

import android.os.Handler;

import com.selrizo.MainActivity;

public class RetryRunnable implements Runnable {
	final MainActivity activity;
	final Runnable task;
	final Handler handler;
	int retriesLeft;

	public RetryRunnable(MainActivity activity, Runnable task, Handler handler) {
		this.activity = activity;
		this.task = task;
		this.handler = handler;
		retriesLeft = 10;
	}

	@Override
	public void run() {
		// After ten failed checks the counter reaches 0, so the next run does nothing and the task
		// is dropped, about 3 seconds after the first check.
		if (retriesLeft > 0) {
			if (PlayerServiceClient.isConnected()) {
				task.run();
			} else {
				retriesLeft--;
				handler.postDelayed(this, 300);
			}
		}
	}

}
