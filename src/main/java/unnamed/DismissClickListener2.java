/*
 * Click handler that dismisses its StyledDialog without cancelling it, so no cancel listener runs.
 */
package unnamed;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final StyledDialog dialog;

    DismissClickListener2(StyledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
