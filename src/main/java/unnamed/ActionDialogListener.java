/*
 * Base click listener for dialog buttons: onClick runs the subclass's perform() first and then
 * cancels the dialog only if it is still showing, so a perform() that already closed it is not
 * cancelled again.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.selrizo.MainActivity;

public abstract class ActionDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	ActionDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		perform();
		if ((dialogInterface instanceof Dialog) && (((Dialog) dialogInterface).isShowing())) {
			dialogInterface.cancel();
		}
	}

	abstract void perform();

};
