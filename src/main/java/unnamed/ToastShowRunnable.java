/*
 * Shows a message as a toast. It reuses the current toast when that toast belongs to the same
 * activity and the last one was under 100000 ms ago; otherwise it creates a new one.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class ToastShowRunnable implements Runnable {
    final Context context;
    final String message;

    ToastShowRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        // No stored activity, or one already collected, counts as the same activity.
        boolean sameActivity = Dialogs.weakActivity == null || Dialogs.weakActivity.get() == null || Dialogs.weakActivity.get() == context;

        if (Dialogs.toast == null || currentTime - Dialogs.lastToastTime >= 100000 || !sameActivity) {
            Dialogs.weakActivity = new WeakReference<Context>(context);
            Dialogs.toast = Dialogs.showToast(message, context);
        } else {
            Dialogs.toast.setDuration(Toast.LENGTH_SHORT);
            Dialogs.toast.setText(message);
            Dialogs.toast.show();
        }
        // The timestamp updates on every run, so a steady stream of messages keeps reusing one
        // toast.
        Dialogs.lastToastTime = currentTime;
    }
}
