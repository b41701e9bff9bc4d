/*
 * Draws a knob from three bitmaps and turns finger drags around its center into a value from 0 to
 * 284, which is reported to a VolumeCallback. The value lives only in angle, as 232 minus angle,
 * and is clamped after each touch update. Each move after the first is compared with the previous
 * sample through updateAngle. onDraw then shows the overlay inside a pie wedge sized by the value
 * and draws the knob rotated by angle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.ImageButton;

import java.util.ArrayList;

public class RotaryKnobCompact extends ImageButton {

	private VolumeCallback listener;
	private Bitmap background;
	private Bitmap overlay;
	private Bitmap knob;

	private static final double SCALE = 0.6;
	/**
	 * angle runs from -52 to 232 degrees, a sweep of 284.
	 */
	private static final double MIN_ANGLE = -50 - 2;
	private static final double MAX_ANGLE = MIN_ANGLE + 284;

	private double angle;
	private double angleDelta;
	private double startAngle;
	private double radius;
	private double offset;

	private boolean touchActive = false;
	private boolean dragging = false;

	/**
	 * Holds at most two move samples: the anchor at index 0 and the newest at index 1.
	 */
	private ArrayList touchPoints;
	private Point anchorPoint;
	private int knobWidth;
	private int knobHeight;

	public RotaryKnobCompact(Context context, double start, 
			Bitmap _background,
			Bitmap _overlay,
			Bitmap _knob) {
		super(context);
		
		// setValue uses only static constants, so it can run before the bitmaps exist; clampValue
		// below pins an out-of-range start.
		setValue(start);
		
		background = _background;
		overlay = _overlay;
		knob = _knob;

		touchPoints = new ArrayList();
		knobWidth = knob.getWidth();
		knobHeight = knob.getHeight();
		radius = background.getWidth() / 2;
		offset = SCALE * radius - knobWidth / 2;
		// This is the angle of the vector (offset, knobHeight/2). With a 200-wide background and a
		// 40x60 knob, offset is 40 and this is acos(0.8), about 0.64 rad, which places the knob 32
		// px right of center and 24 px up.
		startAngle = Math.acos(offset
				/ Math.sqrt(Math.pow(offset, 2.0) + Math.pow(knobHeight / 2, 2.0)));
		clampValue();
		setClickable(false);
		setMinimumHeight(background.getHeight());
		setMinimumWidth(background.getWidth());
		
		ColorDrawable transparentDrawable = new ColorDrawable();
		transparentDrawable.setAlpha(0);
		setBackgroundDrawable(transparentDrawable);
	}

	public double getValue() {
		return getSweep() - (angle - MIN_ANGLE);
	}

	public void setValue(double value) {
		// Inverse of getValue, with no clamping: setValue(100) sets angle to 132.
		angle = getSweep() - value + MIN_ANGLE;
	}

	protected void onDraw(Canvas canvas) {
		
		canvas.drawBitmap(background, backgroundX(), backgroundY(), null);
		canvas.save();
		Path clipPath = new Path();
		RectF knobOval = new RectF(backgroundX(), backgroundY(),
				backgroundRight(), backgroundBottom());
		
		
		// The sweep is the value rounded down to a multiple of 7.47, so the wedge grows in steps;
		// value 100 gives 97.11 degrees from the 128-degree start.
		clipPath.addArc(knobOval, 128, (float)(getValue() - (getValue() % 7.47)));
		// Closing the path to the center turns the arc into a pie wedge for the clip.
		clipPath.lineTo(getWidth() / 2, getHeight() / 2);
		canvas.clipPath(clipPath);
		canvas.drawBitmap(overlay, backgroundX(), backgroundY(), null);
		canvas.restore();
		canvas.save();
		canvas.rotate(-(float) angle, getWidth() / 2, getHeight() / 2);
		canvas.drawBitmap(knob, knobX(), knobY(), null);
		canvas.restore();

	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) touchX(event);
		int y = (int) touchY(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (x * x + y * y > radius * radius) {
				touchActive = false;
				break;
			}
			// Keeps a scrolling parent from taking over the gesture while the knob turns.
			getParent().requestDisallowInterceptTouchEvent(true);
			touchActive = true;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			// Clearing the samples makes the next drag start from a fresh anchor.
			touchPoints.clear();
			dragging = false;
			notifyChanged();
			touchActive = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!touchActive) {
				break;
			}
			if (touchPoints.size() < 2) {
				if (touchPoints.size() == 0) {
					anchorPoint = new Point(x, y);
					touchPoints.add(0, anchorPoint);
				} else {
					Point current = new Point(x, y);
					touchPoints.add(1, current);
					updateAngle(anchorPoint, current);
					clampValue();
					notifyChanged();
				}
				break;
			}
			// Drops the oldest sample, so the previous newest becomes the anchor and the list
			// stays at two points.
			touchPoints.remove(anchorPoint);
			anchorPoint = (Point) touchPoints.get(0);
			Point current = new Point(x, y);
			touchPoints.add(current);
			updateAngle(anchorPoint, current);
			clampValue();
			notifyChanged();
			break;
		}
		return true;
	}

	private int knobX() {
		return getWidth() / 2 + (int) (offset * Math.cos(startAngle));
	}

	private int knobY() {
		return getHeight() / 2 - (int) (offset * Math.sin(startAngle));
	}

	private float touchX(MotionEvent event) {
		return event.getX() - getWidth() / 2;
	}

	private float touchY(MotionEvent event) {
		// y is flipped to point up, so atan2 angles grow counter-clockwise like angle.
		return getHeight() / 2 - event.getY();
	}

	private int backgroundX() {
		return (getWidth() - background.getWidth()) / 2;
	}

	private int backgroundY() {
		return (getHeight() - background.getHeight()) / 2;
	}

	private int backgroundRight() {
		return (getWidth() + background.getWidth()) / 2;
	}

	private int backgroundBottom() {
		return (getHeight() + background.getHeight()) / 2;
	}

	public void setListener(VolumeCallback _listener) {
		listener = _listener;
	}

	public void notifyChanged() {
		listener.onValueChanged();
		invalidate();
	}

	private void clampValue() {
		if (angle > MAX_ANGLE) {
			angle = MAX_ANGLE;
		}
		if (angle < MIN_ANGLE) {
			angle = MIN_ANGLE;
		}
	}

	private static double normalizeAngle(double y, double x) {
		double angle = Math.atan2(y, x);
		if (angle < -Math.PI / 2) {
			angle += 2 * Math.PI;
		}
		return angle;
	}

	private void updateAngle(Point previous, Point current) {
		angleDelta = normalizeAngle(current.y, current.x)
				- normalizeAngle(previous.y, previous.x);
		// Example: (100,0) to (100,10) gives about 5.71 degrees, which raises angle and lowers the
		// value by that much.
		angleDelta = Math.toDegrees(angleDelta);
		// Jumps of 30 degrees or more are dropped, such as the normalized angle wrapping at
		// straight down between samples.
		if (Math.abs(angleDelta) < 30) {
			angle += angleDelta;
		}
	}

	public static double getSweep() {
		return Math.abs(MAX_ANGLE - MIN_ANGLE);
	}

}
