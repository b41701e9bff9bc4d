/*
 * Draws a SeekBar as a curved band: a full track arc textured with one bitmap, and a fill arc
 * sized to the progress and textured with another, both built between the outer and inner bounds
 * rectangles. Touches on the band are turned into an angle around the center, then into a progress
 * value that is sent to the registered listener's onProgressChanged. The constructors leave both
 * bounds as zero-size rectangles at (10,10), so setInnerBounds, setOuterBounds and the resource-id
 * setters supply the drawn shape and textures. The static touchActive flag is shared by every
 * instance and marks a drag between down and up.
 */
package com.selrizo.gui.main.vega.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.selrizo.MainActivity;

public class VegaProgressBar extends SeekBar {
	/**
	 * Equals 180/π and converts the radians returned by Math.atan to degrees.
	 */
	public static float RAD_TO_DEG = 57.295776F;
	/**
	 * Because this is static, one instance's active drag is visible to every other instance.
	 */
	public static boolean touchActive = false;

	/**
	 * The AttributeSet constructor uses these defaults; the other constructor overwrites the
	 * center, angles and diameter but not bandWidth, knobRadius, rimWidth or trackWidth.
	 */
	int centerY = 175;
	int centerX = 175;
	private Paint paint = new Paint();
	double arcLength = 100;
	int startValue = 0;
	int sweepAngle = 127;
	int bandWidth = 100;
	int startAngle = 91;
	int endAngle = -37;
	int diameter = 330;
	int knobRadius = 50;
	private int fillResId;
	private int trackResId;
	private int shaderOffsetX;
	private int shaderOffsetY;
	private Path arcPath;
	private Point startPoint;
	private Point endPoint;
	private OnSeekBarChangeListener seekListener;
	boolean touchEnabled = true;
	private RectF innerBounds = null;
	private RectF outerBounds = null;
	int rimWidth = 15;
	int trackWidth = 150;


	public VegaProgressBar(Context context, int sweep, int start, int endAngle, int diameter, int centerX, int centerY, boolean enableTouch) {
		super(context);
		sweepAngle = sweep;
		startAngle = start;
		this.diameter = diameter;
		this.centerX = centerX;
		this.centerY = centerY;
		this.endAngle = endAngle;
		touchEnabled = enableTouch;

		innerBounds = new RectF(10, 10, 10, 10);
		outerBounds = new RectF(10, 10, 10, 10);

		arcPath = new Path();

		EmbossMaskFilter emboss = new EmbossMaskFilter(new float[] { 0, -1, .5f }, .8f, 15, 1f);

		paint.setColor(Color.RED);
		paint.setMaskFilter(emboss);
		// This is the radius times the sweep in radians; for sweep 127 and diameter 330 it gives
		// π·127·165/180 ≈ 365.7 pixels.
		arcLength = Math.PI * sweep * diameter / 2 / 180.0;
		// The radius is diameter / 2 in integer division; isTouchInArc uses these two points as
		// lower bounds for touch x and y.
		startPoint = computePointOnCircle(centerX, centerY, diameter / 2, start);
		endPoint = computePointOnCircle(centerX, centerY, diameter / 2, endAngle);
	}

	/**
	 * With the field defaults (center (175,175), radius 165), the start point at 91° is (172,340)
	 * and the end point at -37° is (307,76); the paint gets no color or emboss filter here.
	 */
	public VegaProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		innerBounds = new RectF(10, 10, 10, 10);
		outerBounds = new RectF(10, 10, 10, 10);
		arcPath = new Path();
		startPoint = computePointOnCircle(centerX, centerY, diameter / 2, startAngle);
		endPoint = computePointOnCircle(centerX, centerY, diameter / 2, endAngle);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		// super.onDraw is not called, so the SeekBar's own track and thumb are replaced entirely
		// by the arc drawing.
		drawProgress(canvas, getProgress());
		canvas.restore();
	}

	public void setTouchActive() {
		touchActive = true;
	}

	public void clearTouchActive() {
		touchActive = false;
	}

	public void handleTouchPoint(MotionEvent event) {
		updateProgressFromPoint(event.getX(), event.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled)
			return false;
		// Make sure the seekbar is enabled.... if not, don't consume the event
		if (!isEnabled()) {
			return false;
		}
		// Make sure the touch point lies on the arc of the seekbar, unless an active touch is being lifted.
		else if (!(event.getAction() == MotionEvent.ACTION_UP && touchActive) && !isTouchInArc((int) event.getX(), (int) event.getY())) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (seekListener != null) {
				seekListener.onStartTrackingTouch(this);
			}
			setPressed(true);
			setTouchActive();
			// jump directly to the touch location
			handleTouchPoint(event);
			break;
		// Moves are not gated on touchActive, so any move inside the band updates progress.
		case MotionEvent.ACTION_MOVE:
			handleTouchPoint(event);
			break;
		case MotionEvent.ACTION_UP:
			if (touchActive) {
				handleTouchPoint(event);
				clearTouchActive();
				setPressed(false);
			} else {
				// a tap without an active touch still moves the progress to
				// the touch location
				setTouchActive();
				handleTouchPoint(event);
				clearTouchActive();
			}
			if (seekListener != null) {
				seekListener.onStopTrackingTouch(this);
			}
			invalidate();
			break;

		// A cancel clears the drag state but does not call onStopTrackingTouch.
		case MotionEvent.ACTION_CANCEL:
			if (touchActive) {
				clearTouchActive();
				setPressed(false);
			}
			invalidate();
			break;
		}
		return true;
	}

	private synchronized void updateProgressFromPoint(float x, float y) {
		double touchX = x;
		double touchY = y;
		// Orientation 1 measures the angle around (diameter/2, diameter/2) from a reference
		// pointing along +x. atan(cross/dot) gives the signed angle in (-90,90), and negatives are
		// shifted by 180 so that lower-left touches land in 90..180.
		if (MainActivity.getOrientation() == 1) {
			double refX = diameter;
			double refY = diameter / 2;
			double center = diameter / 2;
			double angle = Math.atan(((refX - center) * (touchY - center) - (touchX - center) * (refY - center))
					/ ((touchX - center) * (refX - center) + (touchY - center) * (refY - center))) * RAD_TO_DEG;
			if (angle < 0) {
				angle += 180;
			}
			// Touches above the center row clamp to angle 0.
			if (y < diameter / 2) {
				angle = 0;
			}
			if (seekListener != null) {
				// With the default angles (span 91 - (-37) = 128) and max 100, angle 0 gives
				// 9100/128 → 71. A touch straight below the center has a zero dot product, so
				// atan(+∞) = 90° and (91-90)·100/128 → 0. The value only goes to the listener;
				// setProgress is not called here.
				seekListener.onProgressChanged(this, (int) (((startAngle - angle) * getMax()) / (startAngle - endAngle)), true);
			}
		} else {

			// Here the reference point is at radius 120 and -5° around (centerX, centerY), so
			// angle 0 lies along -5° rather than along the x-axis.
			Point p = computePointOnCircle(centerX, centerY, 120, -5);
			double refX = p.x;
			double refY = p.y;
			double cx = centerX;
			double cy = centerY;

			float angle = (float) Math.atan(((refX - cx) * (touchY - cy) - (touchX - cx) * (refY - cy)) / ((touchX - cx) * (refX - cx) + (touchY - cy) * (refY - cy))) * RAD_TO_DEG;
			if (angle < -38) {
				angle += 180;
			}
			if (angle > 90) {
				angle = 90;
			}
			// Touches above the point at radius 174 and -37° snap to -37, which with the default
			// angles gives (91+37)·max/128 = max.
			if (y < computePointOnCircle(centerX, centerY, 174, -37).y) {
				angle = -37;
			}
			if (seekListener != null) {
				seekListener.onProgressChanged(this, (int) (((startAngle - angle) * getMax()) / (startAngle - endAngle)), true);
			}
		}
	}

	public boolean isTouchInArc(int x, int y) {
		// The distance is truncated to int and must lie between 91 and radius+50 (91..215 for
		// diameter 330). For example, (300,175) with the defaults is 125 away, x is in [172,330)
		// and y is in [76,330), so it counts.
		int touchRadius = (int) Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
		boolean validRadius = touchRadius >= 91 && touchRadius <= diameter / 2 + 50;
		boolean validX = (x >= startPoint.x && x < diameter);
		boolean validY = (y >= endPoint.y && y < diameter);
		return (validRadius && validX && validY);
	}

	private void drawProgress(Canvas canvas, int progress) {
		// This is integer arithmetic: sweep 127, progress 33 and max 100 give 4191/100 = 41°, not
		// 41.91. A zero result or a non-positive range draws no fill.
		float angle = (getMax() - startValue > 0) ? ((sweepAngle * progress) / (getMax() - startValue)) : 0;
		// The full track is drawn first so the fill paints over it.
		drawTrackSegment(canvas, startAngle, sweepAngle, paint);
		drawFillSegment(canvas, startAngle, angle);
	}

	private void drawTrackSegment(Canvas canvas, float start, float sweep, Paint paint) {
		if (sweep <= 0 || sweep > sweepAngle) {
			return;
		}
		arcPath.reset();
		// The outer arc runs backwards from start by sweep, then the inner arc returns forward
		// over the same angles; arcTo joins the two with straight edges, enclosing a band between
		// the two rectangles.
		arcPath.arcTo(outerBounds, start, -sweep);
		arcPath.arcTo(innerBounds, start - sweep, sweep);

		// The bitmap is decoded on every draw, the shader clamps at its edges and is shifted by
		// the shader offset, and because the shape's size equals its bounds the path is drawn
		// unscaled.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), trackResId);
		PathShape shapedrawable = new PathShape(arcPath, (float) canvas.getWidth(), (float) canvas.getHeight());
		BitmapShader bitmapshader1 = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix1 = new Matrix();
		matrix1.reset();
		matrix1.setScale(1.0F, 1.0F);
		matrix1.preTranslate(shaderOffsetX, shaderOffsetY);
		bitmapshader1.setLocalMatrix(matrix1);
		ShapeDrawable roundedCornerShapeDrawable = new ShapeDrawable(shapedrawable);
		roundedCornerShapeDrawable.getPaint().setShader(bitmapshader1);
		roundedCornerShapeDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		roundedCornerShapeDrawable.draw(canvas);
	}

	private void drawFillSegment(Canvas canvas, float start, float sweep) {
		if (sweep <= 0 || sweep > sweepAngle) {
			return;
		}
		// The track and fill share arcPath, which is why each segment resets it before building.
		arcPath.reset();
		arcPath.arcTo(outerBounds, start, -sweep);
		arcPath.arcTo(innerBounds, start - sweep, sweep);

		Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), fillResId);
		PathShape shapedrawable2 = new PathShape(arcPath, (float) canvas.getWidth(), (float) canvas.getHeight());
		BitmapShader bitmapshader2 = new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix2 = new Matrix();
		matrix2.reset();
		matrix2.setScale(1.0F, 1.0F);
		matrix2.preTranslate(shaderOffsetX, shaderOffsetY);
		bitmapshader2.setLocalMatrix(matrix2);
		ShapeDrawable roundedCornerShapeDrawable2 = new ShapeDrawable(shapedrawable2);
		roundedCornerShapeDrawable2.getPaint().setShader(bitmapshader2);
		roundedCornerShapeDrawable2.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		roundedCornerShapeDrawable2.draw(canvas);
	}

	private Point computePointOnCircle(int centerx, int centery, int radius, float angle) {
		Point point = new Point();

		// angles are measured clock wise from the X-axis.
		double angleRadians = angle * (Math.PI / 180.0f);
		// For center (175,175), radius 165 and -37°, cos ≈ 0.799 and sin ≈ -0.602 give (307,76)
		// after rounding; positive angles point downward on screen because y grows downward.
		int pointX = (int) (Math.round(centerx + radius * Math.cos(angleRadians)));
		int pointY = (int) (Math.round(centery + radius * Math.sin(angleRadians)));

		point.x = pointX;
		point.y = pointY;

		return point;
	}

	public void setFillResId(int fillResId) {
		this.fillResId = fillResId;
	}

	public void setTrackResId(int trackResId) {
		this.trackResId = trackResId;
	}

	/**
	 * This offset shifts both the track bitmap and the fill bitmap.
	 */
	public void setShaderOffset(int x, int y) {
		shaderOffsetX = x;
		shaderOffsetY = y;
	}

	public void setInnerBounds(RectF bounds) {
		this.innerBounds = bounds;
	}

	public void setOuterBounds(RectF bounds) {
		this.outerBounds = bounds;
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		// A null listener is ignored and the previous one is kept; the listener is not passed to
		// SeekBar, so only this class's own calls reach it.
		if (listener != null)
			seekListener = listener;
	}

	public OnSeekBarChangeListener getSeekListener() {
		return seekListener;
	}

}
