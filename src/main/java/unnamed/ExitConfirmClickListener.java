/*
 * When Options.skipExitHideConfirmation is on, sets skipExitHideConfirmationAutoExit to true and
 * saves the options; in every case it then closes the app through MainActivity.closeAndBackup.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionController;

public class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	public ExitConfirmClickListener(SubscriptionController controller) {
		this.controller = controller;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Options.skipExitHideConfirmation) {
			Options.skipExitHideConfirmationAutoExit = true;
			AppInit.saveOptions();
		}

		// close and backup
		MainActivity.instance.closeAndBackup();
	}
}
