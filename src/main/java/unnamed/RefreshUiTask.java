package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.SelriZoActivity;

/**
 * Posted to the UI thread when background work ends: drops the progress dialog and shows the
 * player's current state.
 */
public class RefreshUiTask implements Runnable {
	final MainActivity activity;

	public RefreshUiTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (SelriZoActivity.getDialogLock()) {
			SelriZoActivity.quiet = false;
			activity.dismissDialog();
		}
		if (MainActivity.hasController()) {
			MainActivity.getController().refreshCover(true);
		}
	}
}
