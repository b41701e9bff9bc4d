/*
 * Dispatches a control's long-press action, with the "Long" suffix, on the UI thread from
 * onLongClick. It is skipped only while custom buttons mode and customize mode are both on.
 */
package unnamed;

import android.view.View;

import com.selrizo.MainActivity;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

class LongPressActionTask implements Runnable {
    final MainController controller;
    final View view;

    LongPressActionTask(MainController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void run() {
        if (!Options.enableCustomButtonsMode || !MainActivity.isCustomizeMode) {
            ActionProcessor.dispatchViewAction(view, "Long");
        }
    }
}
