/*
 * Click handler that closes the StyledDialog passed in; setDismissButton attaches one to a button.
 */
package unnamed;

import android.view.View;

class DismissButtonClickListener implements View.OnClickListener {
    final StyledDialog dialog;

    DismissButtonClickListener(StyledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
