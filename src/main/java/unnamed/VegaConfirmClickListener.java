/*
 * Yes handler for the Vega design prompt: turns the option on and saves the options through
 * AppInit. It then starts the stored intent and finishes the current activity, so the new screen
 * starts with the flag set.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.selrizo.components.options.Options;

final class VegaConfirmClickListener implements OnClickListener {

	final Activity activity;

	final Intent intent;

	VegaConfirmClickListener(final Activity activity, final Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		Options.newVegaViewEnabled = true;
		AppInit.saveOptions();
		activity.startActivity(intent);
		activity.finish();
	}
}
