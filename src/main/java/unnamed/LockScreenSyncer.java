/*
 * Drives a periodic 250 ms push of playback state: when the lock screen is active and a controller
 * exists, the lock screen gets the state and position, otherwise the controller's cover is
 * refreshed. restartSync cancels any running timer and builds a new Timer and SyncTask, because
 * neither can be scheduled again once cancelled; startSync then schedules that pair.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.lockscreen.AstroLockScreen;

import java.util.Timer;
import java.util.TimerTask;

public class LockScreenSyncer {
	private static final int SYNC_INTERVAL_MS = 250;
	private Timer timer;
	private TimerTask task;
	
	boolean running = false;

	public void restartSync() {
		if (timer != null) {
			task.cancel();
			timer.cancel();
		}
		running = false;
		timer = new Timer("Syncronizer timer");
		task = new SyncTask(this);
	}

	public void startSync() {
		if (!running) {
			restartSync();
			timer.scheduleAtFixedRate(task, SYNC_INTERVAL_MS, SYNC_INTERVAL_MS);			
		}
	}
	
	public static void pushLockScreenState(boolean isPlaying) {
		if (AstroLockScreen.getInstance() != null && AstroLockScreen.getInstance().active && MainActivity.hasController()) {
			AstroLockScreen.updateState(isPlaying, MainActivity.getController().getPlaybackPosition());
		} else if (MainActivity.getController() != null) {
			MainActivity.getController().refreshCover(isPlaying);
		}
	}
}
