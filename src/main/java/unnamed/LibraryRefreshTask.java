/*
 * Starts the player layout's countdown flash when run.
 */
package unnamed;

import com.selrizo.MainActivity;

public class LibraryRefreshTask implements Runnable {
	final MainActivity activity;
	final PlayerLayout player;

	public LibraryRefreshTask(MainActivity activity, PlayerLayout player) {
		this.activity = activity;
		this.player = player;
	}

	@Override
	public void run() {
		player.startCountdownFlash();
	}

}
