package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selrizo.licensing.LicenseService;

/**
 * Told the answer of the program's own licence check, which it broadcasts for the licence
 * receiver (CallbackBroadcastReceiver).
 */
public class AstroCallback {
	final Context context;

	public AstroCallback(Context context) {
		this.context = context;
	}

	public void allow() {
		context.sendBroadcast(new Intent(LicenseService.ACTION_CALLBACK_YES));
	}

	public void dontAllow() {
		context.sendBroadcast(new Intent(LicenseService.ACTION_CALLBACK_NO));
	}
}
