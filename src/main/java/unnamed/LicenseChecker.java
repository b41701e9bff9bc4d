package unnamed;

import android.content.Context;

/**
 * Stand-in for the app store's licence check: the store's licence service can't be had, so every
 * check answers "not licensed".
 */
public class LicenseChecker {
	/** The store's "not licensed" answer. */
	static final int NOT_LICENSED = 0x0231;

	public LicenseChecker(Context context, ServerPolicy policy, String publicKey) {
	}

	public void checkAccess(GooglePlayCallback callback) {
		callback.dontAllow(NOT_LICENSED);
	}
}
