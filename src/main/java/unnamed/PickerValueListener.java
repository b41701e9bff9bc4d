/*
 * Callback reporting a picker's value change with its old and new values.
 */
package unnamed;

import com.selrizo.components.NumberPicker;

public interface PickerValueListener {
    void onValueChanged(NumberPicker picker, int oldVal, int newVal);
}
