/*
 * EditTextPreference that, once its dialog is shown, passes the dialog window to
 * UiHelper.styleDialogButtons.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.view.Window;

public class ThemedEditTextPreference extends EditTextPreference {

    public ThemedEditTextPreference(Context context) {
        super(context);
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);

        // getDialog is read only after super.showDialog has created the dialog.
        Window window = getDialog().getWindow();
        UiHelper.styleDialogButtons(window);
    }
}
