/*
 * Shifts all of the renderer's vertices by the finger's travel since the previous event, converted
 * with the renderer's scales. The y difference is taken the other way round because screen y grows
 * downward while GL y grows upward.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selrizo.gui.main.vega.gallery.GActivity;

/**
 * Drags the GL gallery test screen's triangle with the finger.
 */
public class GTouchListener implements View.OnTouchListener {
	final GActivity activity;
	float lastX;
	float lastY;

	public GTouchListener(GActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = (event.getX() - lastX) * activity.renderer.scaleX;
			float dy = (lastY - event.getY()) * activity.renderer.scaleY;
			for (int i = 0; i < activity.renderer.vertices.length; i++) {
				activity.renderer.vertices[i].offset(dx, dy);
			}
		}
		// Recorded on every action, including the down, so a drag is measured from where it
		// started.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
