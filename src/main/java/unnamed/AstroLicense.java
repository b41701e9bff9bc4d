package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The program's own key check: the key is the serial saved on the second line of
 * LicenseCheck.SELECT_FILE, and it is checked with the licence server as the registration screen
 * checks a serial (LicenseCheck.requestActivation).
 */
public class AstroLicense {
	final Context context;
	public String key;

	public AstroLicense(Context context) {
		this.context = context;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(LicenseCheck.SELECT_FILE));
			try {
				reader.readLine();
				key = reader.readLine();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			key = null;
		}
	}

	/**
	 * Asks the licence server about the key and tells the callback; only the server's "activated"
	 * answer allows, and without a key nothing is asked.
	 */
	public void check(AstroCallback callback) {
		if (!StringUtils.isEmpty(key) && LicenseCheck.requestActivation(context, key) == 0) {
			callback.allow();
		} else {
			callback.dontAllow();
		}
	}
}
