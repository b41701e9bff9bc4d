/*
 * Dialog button handler that starts the Reg activity from the stored activity. It leaves the
 * dialog to its own dismissal and does not end the app.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.selrizo.gui.lic.Reg;

final class RegistrationClickListener implements OnClickListener {
	
	final Activity activity;
	
	RegistrationClickListener(final Activity activity){
		this.activity = activity;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent=new Intent(activity, Reg.class);
		activity.startActivity(intent);
	}
}
