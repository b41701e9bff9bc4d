/*
 * Click handler that cancels its StyledDialog, so the dialog's cancel listener runs before it
 * closes.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final StyledDialog dialog;

    CancelClickListener(StyledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
