package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The trial period: its start is kept in the program's private preferences when it first runs.
 */
public class LicenseStore {

	public static final int TRIAL_DAYS = 30;
	static final String PREFERENCES = "licence";
	static final String TRIAL_START = "trialStart";

	private final SharedPreferences preferences;

	public LicenseStore(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Records the trial's start, unless it has started already.
	 */
	public void startTrial() {
		if (!preferences.contains(TRIAL_START)) {
			preferences.edit().putLong(TRIAL_START, System.currentTimeMillis()).commit();
		}
	}

	/**
	 * Whole days left of the trial; TRIAL_DAYS before it starts, 0 or less once it is over.
	 */
	public int readTrialDays() {
		long start = preferences.getLong(TRIAL_START, System.currentTimeMillis());
		return TRIAL_DAYS - (int) ((System.currentTimeMillis() - start) / AppConstants.ONE_DAY_MS);
	}
}
