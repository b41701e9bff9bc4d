/*
 * Cancel listener for the action list dialog; its handler is empty, so backing out changes no
 * button setting.
 */
package unnamed;

import android.content.DialogInterface;

class ActionDialogCancelListener implements DialogInterface.OnCancelListener {

	final ActionButtonsDialog owner;
	
	ActionDialogCancelListener(ActionButtonsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		
	}
	
};
