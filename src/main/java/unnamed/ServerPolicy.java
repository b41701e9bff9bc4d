package unnamed;

import android.content.Context;

/**
 * Stand-in for the app store's licence policy, which keeps the store's answers keyed by the
 * LicenseConfig; the store check (LicenseChecker) answers "not licensed", so there is nothing to keep.
 */
public class ServerPolicy {

	public ServerPolicy(Context context, LicenseConfig config) {
	}
}
