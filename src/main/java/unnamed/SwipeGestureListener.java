/*
 * Turns horizontal flings into push animations through the main controller. A rightward fling
 * calls animateIn with the right-side animations, and a leftward fling calls animateOut with the
 * left-side ones.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrizo.MainActivity;
import com.selrizo.R;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		try {
			int distancex = (int) (e2.getX() - e1.getX());
			int distancey = (int) (e2.getY() - e1.getY());
			// A fling counts as horizontal only if the x distance is nonzero and the x speed
			// exceeds the y speed: vx 800 with vy 300 qualifies, while vx 200 with vy 500 returns
			// false.
			if ((Math.abs(distancex) > 0) && (Math.abs(velocityX) > Math.abs(velocityY))) {
				Animation in_anim = null;
				Animation out_anim = null;
				if (velocityX > 0) {
					in_anim = AnimationUtils.loadAnimation(MainActivity.instance.getApplicationContext(), R.anim.push_right_in);
					out_anim = AnimationUtils.loadAnimation(MainActivity.instance.getApplicationContext(), R.anim.push_right_out);
					
					MainActivity.getController().animateIn(in_anim, out_anim);
				} else {
					in_anim = AnimationUtils.loadAnimation(MainActivity.instance.getApplicationContext(), R.anim.push_left_in);
					out_anim = AnimationUtils.loadAnimation(MainActivity.instance.getApplicationContext(), R.anim.push_left_out);
					MainActivity.getController().animateOut(in_anim, out_anim);
				}
				return true;
			}

			return false;

		} catch (Exception e) {
			// Any exception is reported to CrashReporter, and the fling is treated as unhandled.
			CrashReporter.report(e);
			return false;
		}
	} 

}
