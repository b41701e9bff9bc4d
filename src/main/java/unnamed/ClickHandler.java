package unnamed;

import android.os.Handler;
import android.os.Message;

import com.selrizo.hotkeys.HeadsetIntentReceiver;

/**
 * Runs the headset presses counted by HeadsetIntentReceiver: what 1, 2 and 3 are single, double
 * and triple presses of the key in arg1. A single press that follows a long or triple press is
 * dropped, since its release is what queued it.
 */
public class ClickHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (HeadsetIntentReceiver.isSuppressed()) {
				HeadsetIntentReceiver.setSuppressed(false);
			} else {
				HeadsetIntentReceiver.dispatchKey(msg.arg1, "");
			}
			break;
		case 2:
			HeadsetIntentReceiver.dispatchKey(msg.arg1, "Double");
			break;
		case 3:
			HeadsetIntentReceiver.setSuppressed(true);
			HeadsetIntentReceiver.dispatchKey(msg.arg1, "Triple");
			break;
		}
		// The next press starts a new series.
		HeadsetIntentReceiver.setPressCount(0);
	}
}
