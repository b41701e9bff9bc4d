/*
 * Dialog button handler that opens the app store page for a fixed package name, whichever button
 * was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenStoreClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenStoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactRingtoneTools.openMarketLink(activity, "com.selrizo");
    }
}
