/*
 * Writes a checkbox's state by reflection into the public static boolean Options field named at
 * construction, then saves options.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selrizo.components.options.Options;

final class ReflectiveOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final String optionName;

    ReflectiveOptionCheckListener(String optionName) {
        this.optionName = optionName;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        try {
            Options.class.getField(optionName).setBoolean(null, checked);
            AppInit.saveOptions();
        } catch (Exception exception) {
            CrashReporter.report(exception);
        }
    }
}
