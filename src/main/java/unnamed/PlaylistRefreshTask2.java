/*
 * Reinitializes the main controller's views and then calls its onSeekStart, in that order.
 */
package unnamed;

import com.selrizo.MainActivity;

public final class PlaylistRefreshTask2 implements Runnable {
	@Override
	public void run() {
		MainActivity.getController().initViews();
		MainActivity.getController().onSeekStart();
	}
}
