package unnamed;

import com.selrizo.components.options.Options;
import com.selrizo.hotkeys.HeadsetIntentReceiver;

/**
 * Started when a headset key goes down. If the key is still held after Options.longClickDelay the
 * "Long" action of that key runs, then again every longClickRepeatDelay while it stays held when
 * long-click repeat is on. The release of a long press queues no single press.
 */
public class LongPressThread extends Thread {

	final HeadsetIntentReceiver receiver;

	public LongPressThread(HeadsetIntentReceiver receiver, Object unused) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		long delay = Options.longClickDelay;
		while (pause(delay) && HeadsetIntentReceiver.isKeyHeld()) {
			HeadsetIntentReceiver.setSuppressed(true);
			HeadsetIntentReceiver.setPressCount(0);
			HeadsetIntentReceiver.dispatchKey(HeadsetIntentReceiver.getLastKeyCode(), "Long");
			if (!Options.isLongClickRepeat) {
				break;
			}
			delay = Options.longClickRepeatDelay;
		}
	}

	private static boolean pause(long millis) {
		try {
			Thread.sleep(millis);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}
}
