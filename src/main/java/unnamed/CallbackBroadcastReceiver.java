/*
 * Reacts to three callback actions. A no answer shows the lite version dialog. A yes answer closes
 * the current dialog and reruns app initialization. A no-connection answer shows the licence
 * dialog.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrizo.MainActivity;

public class CallbackBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;

	public CallbackBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("astro.callback.no")) {
			ContactRingtoneTools.showDialogSafely(Dialogs.liteVersionDialog(MainActivity.instance));
			LicenseCheck.writeSelectFile(0, 0, null);
		}
		if (intent.getAction().equals("astro.callback.yes")) {
			try {
				activity.closeDialog();
				LicenseCheck.writeSelectFile(0, 1, null);
				LicenseCheck.pendingAnswer = true;
				AppInit.init();
				// FIRST_RUN is set between init() and finishInit(), so finishInit and
				// ConnectionPromptTask see it as true; any exception in this block is swallowed.
				AppConstants.FIRST_RUN = true;
				AppInit.finishInit();
			} catch (Exception e) {
			}
		}
		if (intent.getAction().equals("astro.callback.no.conn")) {
			Log.e("SELRIZO", "astro.callback.no.conn");
			// The dialog is built only when the activity holds none and is stored there, so
			// repeated no-connection broadcasts do not stack dialogs.
			if (activity.dialog == null) {
				activity.dialog = Dialogs.licenceDialog(activity);
				ContactRingtoneTools.showDialogSafely(activity.dialog);
			}
		}
	}
}
