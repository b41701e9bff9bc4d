package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the text a service broadcasts while the screen is in front.
 */
public class ToastReceiver extends BroadcastReceiver {
	public static final String EXTRA_TEXT = "text";

	final Activity activity;

	public ToastReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Dialogs.showToast(intent.getStringExtra(EXTRA_TEXT), activity);
	}
}
