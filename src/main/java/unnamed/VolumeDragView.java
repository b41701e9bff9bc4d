/*
 * A translucent GL surface drawn above other views shows rings around the touch point and changes
 * a level while the finger drags vertically. The constructor derives two pixel-per-step scales
 * from the touch point and converts that point to GL coordinates for RingRenderer. Each move past
 * a threshold posts message 1 to DragHandler. DragHandler then updates the shared fields touchY,
 * lastTouchY, direction, stepCount and level. Lifting or cancelling the gesture stops the
 * messages, resets the state and restarts the renderer.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selrizo.MainActivity;

/**
 * Translucent GLSurfaceView that renders animated rings and
 * changes the level while the user drags vertically.
 */
public class VolumeDragView extends GLSurfaceView {
    float lastTouchY, touchY;
    float level; // level varies from 0 to 100
    int direction;
    int stepCount;
    private final int DRAG_MESSAGE = 1;
    private final int STEP_MESSAGE = 2;
    private Handler handler = new DragHandler(this);
    Context context;
    View view;
    /**
     * A value of -1 marks that no drag has started; the first move replaces it.
     */
    private float startLevel;
    float pixelsPerStep, pixelsPerStepAlt;
    private RingRenderer renderer;

    public VolumeDragView(Context context, View view, int[] touchPoint)  {
        super(context);
        this.context = context;
        this.view = view;
        DisplayMetrics dm = MainActivity.getDisplayMetrics();
        float yRes = dm.heightPixels, xRes = dm.widthPixels;
        startLevel = -1.0f;
        // Upward drags cover 100 steps over 70% of the space above the touch point; touch y 1000
        // gives 7 px per step.
        pixelsPerStep = 0.7f * touchPoint[1] / 100;
        // Downward drags spread 100 steps over all the space below; height 2000 with touch y 1000
        // gives 10 px per step.
        pixelsPerStepAlt = (yRes - touchPoint[1]) / 100;
        // Maps pixels to the -1..1 range, flipping y. Touch (540, 500) on a 1080x2000 screen gives
        // (0, 0.5).
        float[] offset = new float[] {
            2 * touchPoint[0] / xRes - 1,
            -2 * touchPoint[1] / yRes + 1
        };

        this.setEGLContextClientVersion(2);
        // Eight bits per channel, including alpha, let the translucent surface format show
        // through.
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        renderer = new RingRenderer(offset, yRes / xRes);
        setRenderer(renderer);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }

    // Vertical drags change the level; lifting the finger resets the state
    @Override
    public boolean onTouchEvent(MotionEvent event)  {
        switch (event.getAction())  {
        case MotionEvent.ACTION_MOVE:
            touchY = event.getY();
            if (startLevel == -1.0f)  {
                startLevel = ProgressUtils.currentLevel;
                level = ProgressUtils.currentLevel;
                lastTouchY = touchY;
            }
            // The threshold always uses pixelsPerStep. With 7 px per step, a move must reach 21 px
            // before a drag message is sent.
            if (Math.abs(touchY - lastTouchY) >= 3 * pixelsPerStep) {
                // Clearing the pending message first keeps at most one drag message queued.
                handler.removeMessages(DRAG_MESSAGE);
                handler.sendEmptyMessage(DRAG_MESSAGE);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Removing message 2 ends its self-repeating loop in DragHandler.
            handler.removeMessages(STEP_MESSAGE);
            handler.removeMessages(DRAG_MESSAGE);
            startLevel = -1.0f;
            direction = 0;
            ((VegaController)MainActivity.getController()).longPressActive = false;
            ((PlayerLayout)view).hideOverlay();
            renderer.reset(); // prepare for next rendering session
            ((PlayerLayout)view).showOverlay();
        }
        // Consuming every event, including the initial down, keeps the move and up events coming
        // to this view.
        return true;
    }
}
