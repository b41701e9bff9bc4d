/*
 * Repeat step for a held picker button. Each run moves the value one step and posts itself again
 * on the picker's handler after the repeat delay.
 */
package unnamed;

import com.selrizo.components.NumberPicker;

public class RepeatStepRunnable implements Runnable {
    final NumberPicker picker;

    public RepeatStepRunnable(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        // Once both direction flags are clear, the runnable is not posted again, and the repeat
        // ends.
        if (NumberPicker.isIncrementing(picker)) {
            picker.changeValue(picker.value + 1);
            NumberPicker.getHandler(picker).postDelayed(this, NumberPicker.getRepeatDelay(picker));
        } else if (NumberPicker.isDecrementing(picker)) {
            picker.changeValue(picker.value - 1);
            NumberPicker.getHandler(picker).postDelayed(this, NumberPicker.getRepeatDelay(picker));
        }
    }
}
