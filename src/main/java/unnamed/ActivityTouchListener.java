/*
 * Forwards every touch on the view to the activity's gesture detector and returns the detector's
 * result as whether the touch was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selrizo.MainActivity;

public class ActivityTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	public ActivityTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		return MainActivity.getGestureDetector(activity).onTouchEvent(motionEvent);
	}
}
