/*
 * Turns vertical drags recorded on a VolumeDragView into repeated changes of its level. Message 1
 * compares touchY with lastTouchY to set the direction and number of steps, then queues message 2.
 * Message 2 applies that step to level, clamps it to 0..100, applies it through ProgressUtils,
 * shows it on the PlayerLayout and reposts itself. Both cases read and write the owner's
 * package-private fields directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.ViewConfiguration;

class DragHandler extends Handler  {
    final VolumeDragView owner;

    DragHandler(VolumeDragView owner)  {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message m)  {
        switch (m.what)  {
        case 1: // drag
            // Moving the finger down (touchY grows) gives -1, which lowers the level; moving up
            // gives 1. For example, touchY 300 after lastTouchY 250 gives -1.
            owner.direction = (owner.touchY - owner.lastTouchY > 0.0f) ? -1 : 1;
            // Downward moves use the scale for the space below the touch point; for example, a 40
            // px move with pixelsPerStepAlt 8 gives stepCount 5.
            if (owner.touchY > 0 && owner.direction == -1)
                owner.stepCount = (int)(Math.abs(owner.touchY -
                                                 owner.lastTouchY) /
                                        owner.pixelsPerStepAlt);
            else
                owner.stepCount = (int)(Math.abs(owner.touchY -
                                                 owner.lastTouchY) /
                                        owner.pixelsPerStep);
            // The next distance is measured from here, so each drag message counts only new
            // movement.
            owner.lastTouchY = owner.touchY;

            sendEmptyMessageDelayed(2, 0);
            break;
        case 2: // step; repeats until removed
            if (owner.direction == 1)  {
                owner.level += owner.stepCount;
            } else if (owner.direction == -1)  {
                owner.level -= owner.stepCount;
            }
            // For example, level 98 plus 5 steps gives 103, which is cut back to 100.
            if (owner.level > 100)
                owner.level = 100;
            if (owner.level < 0)
                owner.level = 0;
            ProgressUtils.applyLevel(owner.context, (int)owner.level);
            ((PlayerLayout)owner.view).showCountdown(ProgressUtils.currentLevel);
            // The step reposts itself after the platform key repeat delay. The level keeps moving by
            // stepCount each pass until ACTION_UP removes message 2.
            removeMessages(2);
            sendEmptyMessageDelayed(2, ViewConfiguration.getKeyRepeatDelay());
        }
    }
}
