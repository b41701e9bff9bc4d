/*
 * When Options.skipExitHideConfirmation is on, sets skipExitHideConfirmationAutoExit to false and
 * saves the options. It then moves the app's task to the back without finishing it and removes the
 * controller's dialog with id 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionController;

public class HideConfirmClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	public HideConfirmClickListener(SubscriptionController controller) {
		this.controller = controller;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Options.skipExitHideConfirmation) {
			Options.skipExitHideConfirmationAutoExit = false;
			AppInit.saveOptions();
		}
		
		// hide
		MainActivity.instance.moveTaskToBack(false);
		
		controller.removeDialog(3);
	}
}
