/*
 * Runs as a foreground service with an ongoing notification and keeps a repeating alarm that
 * broadcasts the auto-download options to RepeatingAlarmService. Each start re-reads the options
 * and reschedules the alarm. If both auto-download options are off, the service tears itself down
 * instead. The notification, alarm manager, pending intent and alarm intent are static, so all
 * instances share them, and onDestroy cancels the alarm and clears them.
 */
package com.selrizo.gui.rss;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.selrizo.R;
import com.selrizo.StartupActivity;
import com.selrizo.components.options.Options;

import unnamed.AppInit;
import unnamed.ServiceNotifier;

public class SubscriptionService extends Service {
	/**
	 * The same id is used to start and to stop the foreground notification.
	 */
	private static final int NOTIFICATION_ID = 12345;
	private static NotificationManager notificationManager;
	private static Notification notification;
	private static RemoteViews notificationView;

	/**
	 * scheduleAlarm and cancelAlarm share this request code, so both address the same broadcast
	 * PendingIntent.
	 */
	private static int ALARM_REQUEST_CODE = 11223344;

	private static AlarmManager alarmManager;
	private static PendingIntent alarmPendingIntent;
	private static Intent alarmIntent;

	/**
	 * Holds the id of the latest start request, or -1 until one arrives; onDestroy passes it to
	 * stopSelf.
	 */
	private int startId = -1;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so clients can only start the service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("SELRIZO", "SubscriptionService onCreate!");
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification must exist before startForeground receives it.
		this.buildNotification();
		unnamed.ServiceNotifier.register(this.getClass());
		unnamed.ServiceNotifier.startForeground(this, NOTIFICATION_ID,
				notificationManager, notification);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("SELRIZO", "SubscriptionService onStart!");
		this.startId = startId;
		this.scheduleAlarm();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("SELRIZO", "SubscriptionService onStartCommand!");
		this.startId = startId;
		this.scheduleAlarm();
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand again and reschedules the alarm.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.d("SELRIZO", "SubscriptionService onDestroy!");
		this.cancelAlarm();
		if (notificationManager != null) {
			ServiceNotifier.stopForeground(this, NOTIFICATION_ID,
					notificationManager);
		}
		this.stopSelf(startId);
		this.clearData2();
		super.onDestroy();
	}

	public void cancelAlarm() {
		if (alarmManager != null) {
			// Extras are not part of PendingIntent matching. This bare intent, with the same
			// component and request code, therefore finds the alarm set in scheduleAlarm.
			Intent intent = new Intent(this, RepeatingAlarmService.class);
			PendingIntent sender = PendingIntent.getBroadcast(this,
					ALARM_REQUEST_CODE, intent, 0);
			alarmManager.cancel(sender);
		}
	}

	public void scheduleAlarm() {
		// The options are loaded before they are read below.
		AppInit.init();
		Log.d("SELRIZO",
				"SubscriptionService: Podcast auto-download is "
						+ Options.podcastAutoDownload
						+ "\nSubscriptionService: DAR.fm auto-download is "
						+ Options.DARFMAutoDownload
						+ "\nSubscriptionService: USE DAR.fm is "
						+ Options.darFmUse);

		if (!Options.podcastAutoDownload && !Options.DARFMAutoDownload) {
			// With both auto-downloads off, the alarm is cancelled, the static state is cleared,
			// and no new alarm is set.
			this.onDestroy();
			return;
		}

		/* pass start up options to the repeating alarm service */
		alarmIntent = new Intent(this, RepeatingAlarmService.class);

		alarmIntent.putExtra("PODCAST auto download",
				Options.podcastAutoDownload);
		alarmIntent.putExtra("DARfm auto download",
				Options.DARFMAutoDownload);
		alarmIntent.putExtra("Subscription use DAR.fm", Options.darFmUse);
		alarmIntent.putExtra("Subscription DAR.fm auto delete",
				Options.darFmAutoDelete);
		alarmIntent.putExtra("Podcasts show notification",
				Options.showDownloadsNotification);
		alarmIntent.putExtra("DAR.fm show notification",
				Options.DARFMshowDownloadsNotification);
		alarmIntent.putExtra("New articles download count",
				Options.updateSubscriptionCount);

		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
		// later start updates the options the alarm delivers.
		alarmPendingIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE,
				alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);

		// The first broadcast fires at once and then every podcastUpdateInterval milliseconds of
		// elapsed time, waking the device if it is asleep.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(), Options.podcastUpdateInterval,
				alarmPendingIntent);
	}

	/**
	 * Cancels the alarm and the PendingIntent itself, then drops all static references so the next
	 * onCreate starts fresh.
	 */
	private void clearData2() {
		Log.d("SELRIZO", "SubscriptionService: clearData()");
		if (alarmManager != null) {
			alarmManager.cancel(alarmPendingIntent);
		}
		if (alarmPendingIntent != null) {
			alarmPendingIntent.cancel();
		}
		if (alarmIntent != null) {
			alarmIntent.removeExtra("PODCAST auto download");
			alarmIntent.removeExtra("DARfm auto download");
			alarmIntent.removeExtra("Subscription use DAR.fm");
			alarmIntent.removeExtra("Subscription DAR.fm auto delete");
			alarmIntent.removeExtra("Podcasts show notification");
			alarmIntent.removeExtra("DAR.fm show notification");
			alarmIntent.removeExtra("New articles download count");
		}
		notificationManager = null;
		notification = null;
		alarmManager = null;
		alarmPendingIntent = null;
		alarmIntent = null;
	}

	private void buildNotification() {
		notification = new Notification();
		notificationView = new RemoteViews(getPackageName(),
				R.layout.notification);

		notification.contentView = notificationView;

		// An ongoing notification cannot be dismissed by the user.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		Intent notificationIntent = new Intent(this, StartupActivity.class);
		// NEW_TASK is required to start an activity from a service context. CLEAR_TOP closes
		// activities above an existing StartupActivity in its task.
		notificationIntent.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);

		notification.contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
	}
}
