package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

/**
 * Quit from the menu. While playing, the user may exit or hide; a saved choice is applied without
 * asking. Otherwise exit is confirmed unless that question is switched off.
 */
public class QuitTask implements Runnable {
	final MainActivity activity;

	public QuitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PlayerServiceClient.isPlaying()) {
			if (!Options.skipExitHideConfirmation) {
				activity.showDialog(MainActivity.DIALOG_EXIT_HIDE);
			} else if (Options.skipExitHideConfirmationAutoExit) {
				activity.closeAndBackup();
			} else {
				activity.moveTaskToBack(false);
			}
		} else if (!Options.skipExitConfirmation) {
			activity.showDialog(MainActivity.DIALOG_EXIT);
		} else {
			activity.closeAndBackup();
		}
	}
}
