/*
 * Shows the trial-over dialog when a TAGGER_THREAD broadcast arrives; broadcasts with any other
 * action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrizo.MainActivity;

public class TaggerBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;

	public TaggerBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("TAGGER_THREAD")) {
				ContactRingtoneTools.showDialogSafely(Dialogs.trialOverDialog(MainActivity.instance));
		}
	}
}
