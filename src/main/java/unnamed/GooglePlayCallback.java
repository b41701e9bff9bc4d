package unnamed;

import android.content.Intent;

import com.selrizo.licensing.LicenseService;

/**
 * Told the market licence check's answer, which it broadcasts for the licence receiver. An error
 * of the check counts as no licence.
 */
public class GooglePlayCallback {
	final LicenseService service;

	public GooglePlayCallback(LicenseService service) {
		this.service = service;
	}

	public void allow(int reason) {
		service.sendBroadcast(new Intent(LicenseService.ACTION_CALLBACK_YES));
	}

	public void dontAllow(int reason) {
		service.sendBroadcast(new Intent(LicenseService.ACTION_GOOGLE_PLAY_CALLBACK_NO));
	}

	public void applicationError(int errorCode) {
		dontAllow(errorCode);
	}
}
