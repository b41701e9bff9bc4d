/*
 * Turns a click-count message into a key action, with msg.what giving the count and msg.obj the
 * HotkeyType.
 */
package unnamed;

import android.os.Message;

import com.selrizo.MainActivity;
import com.selrizo.actions.ActionProcessor;

public final class ActionMessageHandler extends CommonHandler {
	@Override
	public void handleMessage(Message msg) {
		String msType = null;
		// The first-run flag serves as a busy flag here: it is set while dispatching and cleared
		// afterwards, so a message arriving while it is set is dropped.
		if (!MainActivity.isFirstRunDone()) {
			MainActivity.setFirstRunDone(true);
			// msg.what holds the number of clicks
			switch (msg.what) {
			case 1:
				msType = "";
				break;
			case 2:
				msType = "Double";

				break;
			case 3:
				msType = "Triple";
			}
			// Counts other than 1 to 3 leave msType null, and null is what gets dispatched.
			ActionProcessor.dispatchKeyAction((HotkeyType) msg.obj, msType);
			MainActivity.setFirstRunDone(false);
		}
	}

}
