package unnamed;

import android.os.Build;

/**
 * What the program reports and checks about the device it runs on.
 */
public class DeviceInfo {

	public static final int sdkVersion = Build.VERSION.SDK_INT;

	/**
	 * The release name, e.g. "1.6" or "4.0.3".
	 */
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getProductName() {
		return Build.PRODUCT;
	}
}
