/*
 * Dispatches a control's standard action with an empty suffix; onClick runs it on a new thread.
 */
package unnamed;

import android.view.View;

import com.selrizo.actions.ActionProcessor;

class ButtonActionTask implements Runnable {
    final MainController controller;
    final View view;

    ButtonActionTask(MainController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void run() {
        ActionProcessor.dispatchViewAction(view, "");
    }
}
