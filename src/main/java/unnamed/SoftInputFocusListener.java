/*
 * When the watched view gains focus, sets soft input mode 5 on the dialog's window; losing focus
 * changes nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class SoftInputFocusListener implements View.OnFocusChangeListener {
    final Dialog dialog;

    SoftInputFocusListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(5);
        }
    }
}
