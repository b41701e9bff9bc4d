/*
 * On first run, shows managed dialog 6; otherwise it opens the sleep timer.
 * CallbackBroadcastReceiver sets FIRST_RUN on a yes callback.
 */
package unnamed;

import com.selrizo.MainActivity;

public class ConnectionPromptTask implements Runnable {

	final MainActivity activity;

	public ConnectionPromptTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (AppConstants.FIRST_RUN) {
			activity.showDialog(6);
		} else {
			MainActivity.showSleepTimer();
		}
	}
}
