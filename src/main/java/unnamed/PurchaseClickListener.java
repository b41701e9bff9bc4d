package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.selrizo.MainActivity;

/**
 * Opens the store page for the com.selrizo package, then terminates the app, so the trial
 * dialog never returns.
 */
final class PurchaseClickListener implements OnClickListener {

	final Activity activity;

	PurchaseClickListener(final Activity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		ContactRingtoneTools.openMarketLink(activity, "com.selrizo");
		MainActivity.terminateApplication(activity);
	}
}
