package unnamed;

import android.app.Activity;

import com.selrizo.MainActivity;

/**
 * Posted to the UI thread to redraw another screen.
 */
public class ActivityUiTask implements Runnable {
	final MainActivity activity;
	final Activity target;

	public ActivityUiTask(MainActivity activity, Activity target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void run() {
		target.getWindow().getDecorView().invalidate();
	}
}
