/*
 * Runs initViews and then onSeekStart on the controller from MainActivity.getController.
 */
package unnamed;

import com.selrizo.MainActivity;

public final class ReinitViewsTask implements Runnable {
	@Override
	public void run() {
		MainActivity.getController().initViews();
		MainActivity.getController().onSeekStart();
	}
}
