/*
 * Runnable that shows a long toast when run, and does nothing if either the context or the message
 * is null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	final Context context;

	final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	public void run() {
		if ((context != null) && (message != null)) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}
}
