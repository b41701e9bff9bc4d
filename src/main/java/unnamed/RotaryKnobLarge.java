/*
 * Draws a knob from three bitmaps and turns finger drags around its center into a value from 0 to
 * 286, which is reported to a BalanceCallback. The value lives only in angle, as 233 minus angle,
 * so the middle value 143 matches angle 90. onTouchEvent compares successive move samples through
 * updateAngle and clamps the result; its hit circle is shrunk by UNUSED_RATIO. onDraw fills the
 * overlay from 12 o'clock toward the current side, so the fill is empty near the middle, and
 * getStep exposes the step used for that fill.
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

public class RotaryKnobLarge extends ImageButton {

	private BalanceCallback listener;
	private Bitmap background;
	private Bitmap overlay;
	private Bitmap knob;
	private static double segmentSize;
	private static final double SCALE = 0.6;
	private static final double UNUSED_RATIO = .136;
	/**
	 * angle runs from -53 to 233 degrees, a sweep of 286.
	 */
	private static final double MIN_ANGLE = -50 - 3;
	private static final double MAX_ANGLE = 240 - 7;
	private static final double STEP = 7.52;

	private double angle;
	private double angleDelta;
	private double startAngle;
	private double radius;
	private double offset;

	private boolean touchActive = false;
	private boolean dragging = false;

	private ArrayList touchPoints;
	private Point anchorPoint;
	private int knobWidth;
	private int knobHeight;

	public RotaryKnobLarge(Context context, double start,
			Bitmap _background,
			Bitmap _overlay,
			Bitmap _knob) {
		super(context);
		
		setValue(start);
		
		background = _background;
		overlay = _overlay;
		knob = _knob;
		
		touchPoints = new ArrayList();
		knobWidth = knob.getWidth();
		knobHeight = knob.getHeight();		
		segmentSize = knobHeight/ 6;
		// Example: a 200-wide background gives radius 100 * 0.864 = 86.4, which sets both the
		// touch circle and offset.
		radius = (background.getWidth() / 2) * (1 - UNUSED_RATIO);
		offset = SCALE * radius - knobWidth / 2;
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
		// angle -53 gives 286 and angle 233 gives 0.
		return getSweep() - (angle - MIN_ANGLE);
	}

	public void setValue(double value) {
		angle = getSweep() - value + MIN_ANGLE;
	}

	protected void onDraw(Canvas canvas) {
		
		canvas.drawBitmap(background, backgroundX(), backgroundY(), null);
		canvas.save();
		Path clipPath = new Path();
		RectF knobOval = new RectF(backgroundX(), backgroundY(),
				backgroundRight(), backgroundBottom());
		
		// The sweep starts at 12 o'clock and equals the value minus 143, less the remainder by
		// STEP. Value 286 gives 142.76 clockwise, value 0 gives -143 counter-clockwise, and value
		// 143 gives about -0.12.
		clipPath.addArc(knobOval, 270, (float)(getValue() - (getSweep() / 2.0) - (getValue() % STEP)));
		clipPath.lineTo(getWidth() / 2, getHeight() / 2);
		canvas.clipPath(clipPath);
		canvas.drawBitmap(overlay, backgroundX(), backgroundY(), null);
		canvas.restore();
		canvas.save();
		// Negated because canvas rotation is clockwise-positive while angle grows
		// counter-clockwise.
		canvas.rotate(-(float) angle, getWidth() / 2, getHeight() / 2);
		canvas.drawBitmap(knob, knobX(), knobY(), null);
		canvas.restore();

	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) touchX(event);
		int y = (int) touchY(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the shrunk radius leaves the knob inactive for the whole gesture.
			if (x * x + y * y > radius * radius) {
				touchActive = false;
				break;
			}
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
			// Drops the oldest sample, so each update spans two successive samples.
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
		// Raised by segmentSize, a sixth of the knob height (a height of 60 gives 10).
		return getHeight() / 2 - (int) (offset * Math.sin(startAngle)) - (int)segmentSize;
	}

	private float touchX(MotionEvent event) {
		return event.getX() - getWidth() / 2;
	}

	private float touchY(MotionEvent event) {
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

	public void setListener(BalanceCallback _listener) {
		listener = _listener;
	}

	public void notifyChanged() {
		// A listener must be set before a move or release arrives; invalidate then schedules
		// onDraw.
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
		// Moves the atan2 range to [-pi/2, 3pi/2), so its only jump lies straight down.
		if (angle < -Math.PI / 2) {
			angle += 2 * Math.PI;
		}
		return angle;
	}

	private void updateAngle(Point previous, Point current) {
		angleDelta = normalizeAngle(current.y, current.x)
				- normalizeAngle(previous.y, previous.x);
		angleDelta = Math.toDegrees(angleDelta);
		// Steps of 30 degrees or more, such as one crossing that jump, are dropped.
		if (Math.abs(angleDelta) < 30) {
			angle += angleDelta;
		}
	}

	public static double getSweep() {
		return Math.abs(MAX_ANGLE - MIN_ANGLE);
	}

	public static double getStep() {
		// Step in degrees by which the overlay fill advances.
		return STEP;
	}

}
