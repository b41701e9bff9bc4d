package unnamed;

import android.content.Context;

/**
 * The edition's licence settings: which licence check it uses, and whether it holds a licence.
 */
public class AppSettings {

	public enum LicenseType {
		GOOGLE_PLAY, ASTRO
	}

	public static LicenseType licenseType = LicenseType.ASTRO;

	/**
	 * True only when a licence was granted (LicenseCheck's state file); the trial is no licence.
	 */
	public static boolean isLicensed() {
		return LicenseCheck.isGranted();
	}

	/**
	 * The package that installed the program (e.g. the market), or null.
	 */
	public static String getInstallerId(Context context) {
		return context.getPackageManager().getInstallerPackageName(context.getPackageName());
	}
}
