/*
 * Passes the flag to PlayerServiceClient.changePlayList and then refreshes the activity's UI.
 */
package unnamed;

import com.selrizo.MainActivity;

public class PlaybackModeTask implements Runnable {
	final MainActivity activity;
	final boolean b;

	public PlaybackModeTask(MainActivity activity, boolean b) {
		this.activity = activity;
		this.b = b;
	}

	@Override
	public void run() {
		PlayerServiceClient.changePlayList(b);
		activity.refreshUi();
	}
}
