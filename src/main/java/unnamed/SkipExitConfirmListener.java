/*
 * Stores a checkbox state in Options.skipExitHideConfirmation and saves options, reporting any
 * exception instead of letting it escape.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selrizo.components.options.Options;

final class SkipExitConfirmListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        try {
            Options.skipExitHideConfirmation = checked;
            AppInit.saveOptions();
        } catch (Exception exception) {
            CrashReporter.report(exception);
        }
    }
}
