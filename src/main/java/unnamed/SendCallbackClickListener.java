/*
 * View click handler that sends a broadcast with action astro.callback, and no extras, from the
 * stored activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SendCallbackClickListener implements View.OnClickListener {

	final Activity activity;

	SendCallbackClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(final View view) {
		final Intent broadcast = new Intent("astro.callback");
		activity.sendBroadcast(broadcast);
	}
}
