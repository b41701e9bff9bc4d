/*
 * Assigns an action to a button and registers the controller as its click, long-click, touch and
 * focus listener. setButtonAction posts it to the UI thread, and it does nothing outside customize
 * mode or for a null button.
 */
package unnamed;

import android.widget.ImageButton;

import com.selrizo.MainActivity;

class ButtonSetupTask implements Runnable {
    final MainController controller;
    final ImageButton button;
    final int index;
    final String label;

    ButtonSetupTask(MainController controller, ImageButton button, int index, String label) {
        this.controller = controller;
        this.button = button;
        this.index = index;
        this.label = label;
    }

    @Override
    public void run() {
        if (MainActivity.isCustomizeMode && button != null) {
            controller.assignButtonAction(button, index, label);
            button.setOnClickListener(controller);
            button.setOnLongClickListener(controller);
            button.setOnTouchListener(controller);
            button.setOnFocusChangeListener(controller);
        }
    }
}
