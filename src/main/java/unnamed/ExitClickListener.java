/*
 * Dialog button handler that passes its stored activity to MainActivity.terminateApplication on
 * any click, whatever button index arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.selrizo.MainActivity;

final class ExitClickListener implements OnClickListener {
	
	final Activity activity;
	
	ExitClickListener(final Activity activity){
		this.activity = activity;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
		MainActivity.terminateApplication(activity);
	}
}
