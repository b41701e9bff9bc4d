/*
 * Gesture listener for a TouchInterceptor that removes a dragged item when it is flung to the
 * right. During a drag, a fling faster than 1000 pixels per second that ends past two thirds of
 * the drag view's width stops the drag. It then removes the item at the drag position through the
 * remove listener and restores the views.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selrizo.gui.components.TouchInterceptor;

public class TouchInterceptorFlingListener extends GestureDetector.SimpleOnGestureListener {
	
	final TouchInterceptor interceptor;

	public TouchInterceptorFlingListener(TouchInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (TouchInterceptor.getDragView(interceptor) != null) {

			// a fast fling to the right released near the right edge removes the item
			if (velocityX > 1000) {
				Rect r = TouchInterceptor.getTempRect(interceptor);
				TouchInterceptor.getDragView(interceptor).getDrawingRect(r);
				// With a drawing rect whose right edge is 480, integer math gives a threshold of
				// 320.
				if (e2.getX() > (r.right * 2 / 3)) {
					interceptor.stopDragging();
					TouchInterceptor.getRemoveListener(interceptor).remove(TouchInterceptor.getDragPosition(interceptor));
					TouchInterceptor.restoreViews(interceptor, true);
				}
			}
			
			// Any fling during a drag is consumed, even when nothing is removed.
			return true;
		}

		return false;
	}

}
