/*
 * Image button that opens the device dialog on click and shows whether a player is selected. Every
 * attached button is kept in a shared static vector that the controller can reach through
 * getAllPlayButtonViews. Icon changes and the connecting animation are posted to the view's UI
 * thread, so other threads can call onPlayerChanged, startAnimation and stopAnimation. A
 * background drawable is set only while the animation runs; changeIcon relies on that.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import java.util.Vector;

public class AllPlayButtonView
        extends ImageButton
        implements View.OnClickListener {
    /**
     * Set back to false when the dialog is dismissed, and otherwise set from the dialog's showing
     * state after it is shown; while true, clicks are ignored.
     */
    Boolean mDialogShown;
   private Context mContext;
   AlertDialog mPlayersListDialog;
    /**
     * Static and shared by all buttons; entries are added on attach and removed on detach.
     */
    static Vector sAllPlayButtonViewVector = new Vector();

   public AllPlayButtonView(Context context) {
        super(context);
        this.mDialogShown = Boolean.valueOf(false);
        initialize(context);
    }

    public AllPlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDialogShown = Boolean.valueOf(false);
        // Only the XML constructor sets the normal icon; buttons built in code start with no
        // image.
        setImageResource(R.drawable.btn_allplay_normal);
        initialize(context);
    }

    @Override
   public void onClick(View view) {
        synchronized (this.mDialogShown) {
            if (!this.mDialogShown.booleanValue()) {
                this.mPlayersListDialog = new AllPlayDeviceDialog(this.mContext);
                this.mPlayersListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        AllPlayButtonView.this.mDialogShown = Boolean.valueOf(false);
                    }
                });
                // The dialog is shown from the view's message queue, and only then is the flag
                // read back from isShowing.
                Runnable showDialog = new Runnable() {
                    public void run() {
                        AllPlayButtonView.this.mPlayersListDialog.show();
                        AllPlayController.getInstance().resetRestoredPlayer();
                        synchronized (AllPlayButtonView.this.mDialogShown) {
                            AllPlayButtonView.this.mDialogShown = Boolean.valueOf(AllPlayButtonView.this.mPlayersListDialog.isShowing());
                            return;
                        }
                    }
                };
                post(showDialog);
            }
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A newly attached button takes its icon from the current controller state at once.
        sAllPlayButtonViewVector.add(this);
        AllPlayController.getInstance().updateIcon(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing it on detach keeps the static vector from holding views that are no longer on
        // screen.
        sAllPlayButtonViewVector.remove(this);
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

   /**
    * Returns the shared vector itself, not a copy.
    */
   static Vector getAllPlayButtonViews() {
        return sAllPlayButtonViewVector;
    }

   void onPlayerChanged(final boolean isAllPlay) {
        Runnable iconChange = new Runnable() {
            public void run() {
                AllPlayButtonView.this.changeIcon(isAllPlay);
            }
        };
        post(iconChange);
    }

   void startAnimation() {
        Runnable animationStart = new Runnable() {
            public void run() {
                // The background is either null or the animation set below; the animation restarts
                // only when it is missing or stopped.
                AnimationDrawable animation = (AnimationDrawable) AllPlayButtonView.this.getBackground();
                if ((animation == null) || (!animation.isRunning())) {
                    // The foreground image is cleared so it does not cover the animated
                    // background.
                    AllPlayButtonView.this.setImageResource(0);
                    AllPlayButtonView.this.setBackgroundResource(R.drawable.allplay_button_anim);
                    AnimationDrawable newAnimation = (AnimationDrawable) AllPlayButtonView.this.getBackground();
                    if (newAnimation != null) {
                        newAnimation.start();
                    }
                }
            }
        };
        post(animationStart);
    }

   void stopAnimation() {
        Runnable animationStop = new Runnable() {
            public void run() {
                AnimationDrawable animation = (AnimationDrawable) AllPlayButtonView.this.getBackground();
                if (animation != null) {
                    animation.stop();
                    // Clearing the background marks the animation as finished for changeIcon.
                    AllPlayButtonView.this.setBackgroundResource(0);
                }
                // The final icon comes from the controller: checked when a player with a zone is
                // selected, normal otherwise.
                int iconRes = AllPlayController.getInstance().isAllPlayPlayerSelected() ? R.drawable.btn_allplay_checked : R.drawable.btn_allplay_normal;
                AllPlayButtonView.this.setImageResource(iconRes);
            }
        };
        post(animationStop);
    }

   private void initialize(Context context) {
        this.mContext = context;
        setOnClickListener(this);
    }

    final void changeIcon(boolean isAllPlay) {
        if (isAllPlay) {
            // A background is only set while the connecting animation is shown
            if (getBackground() == null) {
                setImageResource(R.drawable.btn_allplay_checked);
            }
        } else {
            // stopAnimation is posted, so the normal icon below is set first and the posted task
            // then sets the icon again from the controller state.
            stopAnimation();
            int iconRes = R.drawable.btn_allplay_normal;
            setImageResource(iconRes);
        }
    }
}
