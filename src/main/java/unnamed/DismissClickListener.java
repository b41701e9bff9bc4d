/*
 * On any dialog button press, runs SubscriptionController.runSyncTask; it keeps no state.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.SubscriptionController;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SubscriptionController.runSyncTask();
	}
}
