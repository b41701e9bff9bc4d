package unnamed;

import com.selrizo.MainActivity;

/**
 * Opens the undo, redo, bookmarks and history list.
 */
public class PlaybackRefreshTask implements Runnable {
	final MainActivity activity;

	public PlaybackRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showDialog(MainActivity.DIALOG_HISTORY);
	}
}
