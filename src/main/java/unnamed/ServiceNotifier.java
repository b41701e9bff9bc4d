package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;

import java.lang.reflect.Method;

/**
 * Puts a service in the foreground with its notification. Where the platform has no foreground
 * methods, the notification is only posted and cancelled.
 */
public class ServiceNotifier {

	private static Method startForegroundMethod;
	private static Method stopForegroundMethod;

	/**
	 * Looks up the foreground methods of the service class.
	 */
	public static void register(Class serviceClass) {
		try {
			startForegroundMethod = serviceClass.getMethod("startForeground", int.class, Notification.class);
			stopForegroundMethod = serviceClass.getMethod("stopForeground", boolean.class);
		} catch (NoSuchMethodException e) {
			startForegroundMethod = null;
			stopForegroundMethod = null;
		}
	}

	public static void startForeground(Service service, int id, NotificationManager manager, Notification notification) {
		if (!invoke(startForegroundMethod, service, id, notification)) {
			manager.notify(id, notification);
		}
	}

	public static void stopForeground(Service service, int id, NotificationManager manager) {
		if (!invoke(stopForegroundMethod, service, Boolean.TRUE)) {
			manager.cancel(id);
		}
	}

	private static boolean invoke(Method method, Service service, Object... args) {
		if (method == null) {
			return false;
		}
		try {
			method.invoke(service, args);
			return true;
		} catch (Exception e) {
			CrashReporter.report(e);
			return false;
		}
	}
}
