/*
 * Turns touches on a fixed screen region into progress values for a ring-shaped seek bar drawn by
 * a GL renderer, and turns progress back into the angle that renderer draws. onTouchEvent measures
 * the touch's angle around the anchor view's centre, clamps it, converts it with progressFromAngle
 * and reports it to the listener; it never rotates the ring itself. setProgress does the inverse
 * mapping, pushes angle and progress into the renderer and requests a redraw. The renderer, a
 * SeekBar, also holds the max and current progress.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.selrizo.MainActivity;

public class RingSeekBarView extends GLSurfaceView {
    public static float RADIANS_TO_DEGREES = (float) (180 / Math.PI);

    /**
     * renderer
     */
    private RingSeekBar renderer;
    /**
     * View to show the ring in the center of
     */
    View anchorView = null;

    private int centerX = 0;
    private int centerY = 0;
    private int anchorTop = 0;
    private int anchorBottom = 0;
    private boolean dragging = false;
    /**
     * startValue and endValue are the angles, in degrees, that progress 0 and progress max map to.
     */
    private float startValue;
    private float endValue;
    private RingProgressListener listener;


    public RingSeekBarView(Context context, int start, int end, boolean wide) {
        super(context);
        startValue = start;
        endValue = end;
        init(context, wide);
    }

    /**
     * Constructor for ring seekbar
     *
     * @param context
     * @param anchor    view to show the ring in the center of
     */
    public RingSeekBarView(Context context, int start, int end, boolean wide, View anchor) {
        super(context);
        anchorView = anchor;
        startValue = start;
        endValue = end;
        init(context, wide);
    }

    /**
     * The client version and config chooser must be set before setRenderer, and setRenderMode
     * after it, as GLSurfaceView requires.
     */
    private void init(Context context, boolean wide) {
        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);

        // enable translucency
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);

        // Set the Renderer for drawing on the GLSurfaceView
        renderer = new RingSeekBar(context, wide);
        super.setRenderer(renderer);

        // enable transparency
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Render the view only when there is a change in the drawing data
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setProgress(int progress) {
        // Linear map from progress to angle. With start 90, end −37 and max 100, progress 50 gives
        // 90 − (127 / 100) · 50 = 26.5 degrees.
        renderer.setAngle(startValue - ((startValue - endValue) / renderer.getMax() * progress));
        renderer.setProgress(progress);
        requestRender();
    }

    public void setMax(int max) {
        renderer.setMax(max);
    }

    public int getProgress() {
        return renderer.getProgress();
    }

    public void setAnchorView(View view) {
        anchorView = view;
        updateAnchorBounds();
    }

    private void updateAnchorBounds() {
        if (anchorView != null) {
            int width = anchorView.getWidth();
            int height = anchorView.getHeight();
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);

            centerX = rect.left + (width / 2);
            centerY = rect.top + (height / 2);
            anchorTop = rect.top;
            anchorBottom = rect.bottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MotionEvent reports input details from the touch screen
        // and other input controls.

        final float x = event.getX();
        final float y = event.getY();
        final float r;

        // Recomputed on every event, so the centre follows the anchor if it has moved.
        updateAnchorBounds();

        boolean isLeftHanded = MainActivity.getOrientation() == 1;

        // return true if we clicked inside ring, else propagate
        if (isLeftHanded) {
            // Touches count only inside this fixed pixel box, or anywhere while a drag is in
            // progress, so a drag keeps tracking after the finger leaves the box.
            if ((y > 510 && x > 140 && x < 420) || dragging) {
                switch (event.getAction()) {

                    // There is no break here: a touch down also runs the move branch, so the first
                    // contact starts the drag and already reports progress.
                    case MotionEvent.ACTION_DOWN:
                        if(listener != null)
                            listener.onStartTrackingTouch(this.renderer);

                    case MotionEvent.ACTION_MOVE:
                        this.dragging = true;
                        // The reference point is (centerX + 164, centerY), so the cross and dot
                        // terms reduce to 164·(y − cy) and 164·(x − cx). The result is atan((y −
                        // cy) / (x − cx)) in degrees, between −90 and 90.
                        r = (float) Math.atan(
                                ((((double) (this.centerX + 164) - this.centerX) * ((double) y - this.centerY)) - (((double) x - this.centerX) * ((double) this.centerY - this.centerY)))
                                        / ((((double) x - this.centerX) * ((double) (this.centerX + 164) - this.centerX)) + (((double) y - this.centerY) * ((double) this.centerY - this.centerY)))
                        ) * RADIANS_TO_DEGREES;


                        //Map angle from leftmost to up
                        float progress = (r < 0) ? r + 180 : r;

                        // Adding 180 to negative angles maps the result into 0..180; touches above
                        // the centre snap to 0.
                        if(y < this.centerY)
                            progress = 0; // to the right from center

                        if (listener != null)
                            listener.onProgressChanged(this.renderer, progressFromAngle(progress), true);

                        this.requestRender();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        this.dragging = false;

                        if (listener != null)
                            listener.onStopTrackingTouch(this.renderer);

                        break;
                }
                return true;
            }
        } else {
            if ((x > 510 && y > 140 && y < 420) || dragging) {
                switch (event.getAction()) {
                    // Touch down - hold ring in active state
                    case MotionEvent.ACTION_DOWN:
                        if(listener != null)
                            listener.onStartTrackingTouch(this.renderer);
                    // Touch move - rotate ring following finger movement
                    case MotionEvent.ACTION_MOVE:
                        this.dragging = true;

                        // The reference direction is 120 px from the centre at −5 degrees, about
                        // (cx + 120, cy − 10). r is the signed angle between it and the touch, and
                        // because it comes from atan it stays within −90..90.
                        Point point = pointOnCircle(this.centerX, this.centerY, 120, -5);
                        r = (float) Math.atan(
                                ((((double) point.x - this.centerX) * ((double) y - this.centerY))
                                        - (((double) x - this.centerX) * ((double) point.y - this.centerY)))
                                        / ((((double) x - this.centerX) * ((double) point.x - this.centerX))
                                        + (((double) y - this.centerY) * ((double) point.y - this.centerY)))
                        ) * RADIANS_TO_DEGREES;

                        float clampedR = r;

                        // Angles below −38 are folded onto the other half by adding 180 and are
                        // then capped at 90, which leaves values from about −38 up to 90.
                        if(clampedR < -38)
                            clampedR = clampedR + 180;

                        //Angle to be in <-37 , 90> interval
                        if (clampedR > 90) {
                            clampedR = 90;
                        }

                        // A touch above the point 174 px out at −37 degrees (about cy − 105) pins
                        // the angle to −37.
                        if (y < pointOnCircle(this.centerX, this.centerY, 174, -37).y)
                            clampedR = -37;


                        // if we are dragging inform listener about progress change
                        if (listener != null)
                            listener.onProgressChanged(this.renderer, progressFromAngle(clampedR), true);

                        this.requestRender();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //Touch up
                        this.dragging = false;

                        if (listener != null)
                            listener.onStopTrackingTouch(this.renderer);

                        break;
                }
                // consume event
                return true;
            }
        }

        // propagate event
        return super.onTouchEvent(event);
    }

    public int progressFromAngle(float angle) {
        // Inverse of setProgress's mapping. With start 90, end −37 and max 100, angle 26.5 gives
        // (int)(100 · 63.5 / 127) = 50; the cast truncates toward zero.
        return (int) (renderer.getMax() * (startValue - angle)/(startValue - endValue));
    }

    public void setListener(RingProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds to whole pixels; positive degrees point downward because screen y grows downward.
     */
    private Point pointOnCircle(int cx, int cy, int r, float degrees) {
        Point p = new Point();
        int px = (int) Math.round(cx + r * Math.cos(degrees * (Math.PI / 180)));
        int py = (int) Math.round(cy + r * Math.sin(degrees * (Math.PI / 180)));
        p.x = px;
        p.y = py;
        return p;
    }
}
