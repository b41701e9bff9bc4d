/*
 * Collects notification parts through chained setters and turns them into a platform Notification
 * in build(). build() first asks NotificationHelper to create the channel, then uses the
 * channel-aware builder from API 26 and the older constructor below it. Parts never set pass
 * through as field defaults: icon 0, null title, text and intent, and not ongoing.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Builds the player's notification from the parts set last: icon, title, text, ongoing flag and
 * the intent that opens the app.
 */
public class PlayerNotificationBuilder {
    private final Context context;
    private int icon;
    private String title;
    private String text;
    private boolean ongoing;
    private PendingIntent contentIntent;

    public PlayerNotificationBuilder(Context context) {
        this.context = context;
    }

    public PlayerNotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public PlayerNotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlayerNotificationBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public PlayerNotificationBuilder setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public PlayerNotificationBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public Notification build() {
        NotificationHelper.createChannel(context);
        // API 26 and later require a channel id for every notification; earlier versions have no
        // channels, so the one-argument builder is used there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, NotificationHelper.CHANNEL_ID) : new Notification.Builder(context);
        return builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setOngoing(ongoing).setContentIntent(contentIntent).build();
    }
}
