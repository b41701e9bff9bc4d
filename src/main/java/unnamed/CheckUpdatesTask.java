package unnamed;

import com.selrizo.gui.rss.SubscriptionController;

/**
 * Runnable wrapper around SubscriptionController.startRefresh. It keeps no state.
 */
public final class CheckUpdatesTask implements Runnable {


	@Override
	public void run() {
		SubscriptionController.startRefresh();
	}
}
