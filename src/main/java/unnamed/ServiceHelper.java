/*
 * Asks the ActivityManager for its list of running services and compares each entry's class name
 * with the given class. The first match returns true; an exhausted list returns false.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether a service of this app is running.
 */
public class ServiceHelper {

	public static boolean isServiceRunning(Context context, Class serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE sets no practical limit on how many entries come back.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(serviceClass.getName())) {
				return true;
			}
		}
		return false;
	}
}
