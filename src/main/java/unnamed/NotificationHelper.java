package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Puts a service into the foreground with its notification and takes it out again, and posts the
 * app's plain notices. All notifications go to the one channel made here.
 */
public final class NotificationHelper {
    static final String CHANNEL_ID = "selrizo";
    private static final int NOTICE_ID = 2;

    private NotificationHelper() {
    }

    /**
     * Called as the service is created; the channel itself is made on the first notification.
     */
    public static void init(Class<?> serviceClass) {
    }

    static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "SelriZo", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static void startForeground(Service service, int id, NotificationManager manager, Notification notification) {
        if (notification != null) {
            service.startForeground(id, notification);
        }
    }

    public static void stopForeground(Service service, int id, NotificationManager manager) {
        service.stopForeground(true);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Posts a notice with the text of the given string resource; tapping it opens the app.
     */
    public static void showNotification(Context context, int textId) {
        createChannel(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(context.getString(textId)).setAutoCancel(true).setContentIntent(contentIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTICE_ID, builder.build());
    }
}
