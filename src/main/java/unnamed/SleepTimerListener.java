/*
 * Holds the sleep time chosen in a time picker and applies it when the dialog button is tapped.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

public class SleepTimerListener implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {
	final MainActivity activity;
	int sleepTime;

	public SleepTimerListener(MainActivity activity, int sleepTime) {
		this.activity = activity;
		// A value of -1 means no time was given, so the stored Options.sleepTime is used.
		if (sleepTime == -1) {
			this.sleepTime = Options.sleepTime;
		} else {
			this.sleepTime = sleepTime;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Options.sleepTime = sleepTime;
		AppInit.saveOptions();
		// The value is saved first, then any running timer is cancelled before the new one is set.
		PlayerServiceClient.cancelSleepTimer();

		PlayerServiceClient.setSleepTimer(sleepTime, activity);
	}

	@Override
	public void onTimeChanged(TimePicker picker, int hour, int min) {
		// Converts the picker's values to minutes; for example, 1 hour 30 minutes gives 90.
		sleepTime = (hour * 60 + min);
	}

	public int getSleepTime() {
		return sleepTime;
	}

}
