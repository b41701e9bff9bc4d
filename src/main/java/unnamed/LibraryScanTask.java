package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.options.OptionsController;

/**
 * Rescans the media library, then drops the progress dialog.
 */
public class LibraryScanTask implements Runnable {
	final MainActivity activity;

	public LibraryScanTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		OptionsController.startRescan(activity.getApplicationContext());
		activity.refreshUi();
	}
}
