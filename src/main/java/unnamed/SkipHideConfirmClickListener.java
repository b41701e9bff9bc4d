/*
 * When Options.skipExitHideConfirmation is on, turns it off and saves the options; saving is
 * skipped when nothing changes. In either case it removes the controller's dialog with id 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionController;

public class SkipHideConfirmClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	public SkipHideConfirmClickListener(SubscriptionController controller) {
		this.controller = controller;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Options.skipExitHideConfirmation) {
			Options.skipExitHideConfirmation = false;
			AppInit.saveOptions();
		}
		
		controller.removeDialog(3);
	}
}
