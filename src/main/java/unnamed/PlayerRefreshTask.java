/*
 * Starts the player layout's countdown flash when run, which is the same call LibraryRefreshTask
 * makes.
 */
package unnamed;

import com.selrizo.MainActivity;

public class PlayerRefreshTask implements Runnable {
	final MainActivity activity;
	final PlayerLayout player;

	public PlayerRefreshTask(MainActivity activity, PlayerLayout player) {
		this.activity = activity;
		this.player = player;
	}

	@Override
	public void run() {
		player.startCountdownFlash();
	}

}
