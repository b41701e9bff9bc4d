/*
 * Sets the public static boolean Options field named by optionName to the checked state by
 * reflection, then saves options.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selrizo.components.options.Options;

final class ReflectiveOptionToggleListener implements CompoundButton.OnCheckedChangeListener {
    final String optionName;

    ReflectiveOptionToggleListener(String optionName) {
        this.optionName = optionName;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        try {
            // A null target works only for static fields; any lookup, type or save failure is
            // reported and swallowed.
            Options.class.getField(optionName).setBoolean(null, checked);
            AppInit.saveOptions();
        } catch (Exception exception) {
            CrashReporter.report(exception);
        }
    }
}
