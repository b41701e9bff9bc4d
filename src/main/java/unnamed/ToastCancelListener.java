/*
 * On cancel, exits the app through Dialogs.exitApp.
 */
package unnamed;

import android.content.DialogInterface;

final class ToastCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Dialogs.exitApp();
    }
}
