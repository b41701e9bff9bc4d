package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service's tracker: screens and events are only written to the log;
 * nothing is sent anywhere.
 */
public class AnalyticsTracker {
	private static AnalyticsTracker instance;

	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.d("SELRIZO", "analytics: start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.d("SELRIZO", "analytics: stop " + activity.getClass().getSimpleName());
	}

	public void send(Map<String, String> event) {
		Log.d("SELRIZO", "analytics: " + event);
	}
}
