/*
 * Cancel handler that dismisses the stored dialog, which need not be the one whose cancel
 * triggered it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final Dialog dialog;

    DismissOnCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
