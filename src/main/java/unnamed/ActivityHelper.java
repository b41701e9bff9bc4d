package unnamed;

import android.app.Activity;

/**
 * Prepares an action bar screen: the chosen language is applied before the screen is created.
 */
public class ActivityHelper {
	final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		LocaleUpdater.apply(activity.getApplicationContext(), activity.getResources().getConfiguration());
	}
}
