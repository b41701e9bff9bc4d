/*
 * Dialog button handler that does nothing, so a click only triggers the dialog's own dismissal.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpClickListener implements OnClickListener {
	
	public void onClick(DialogInterface dialogInterface, int i) {
		// do nothing
	}
}
