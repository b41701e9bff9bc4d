package unnamed;

import com.selrizo.components.options.Options;
import com.selrizo.hotkeys.HeadsetIntentReceiver;

/**
 * Started when a headset key goes down; it ends when the key is released. If the key is still held
 * after Options.longClickDelay the "Long" action of that key runs, then again every
 * longClickRepeatDelay while it stays held when long-click repeat is on. The release of a long
 * press queues no single press.
 */
public class LongPressThread extends Thread {
	private static final long POLL_MS = 50;

	final HeadsetIntentReceiver receiver;

	public LongPressThread(HeadsetIntentReceiver receiver, Object unused) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		long delay = Options.longClickDelay;
		while (heldFor(delay)) {
			HeadsetIntentReceiver.setSuppressed(true);
			HeadsetIntentReceiver.setPressCount(0);
			HeadsetIntentReceiver.dispatchKey(HeadsetIntentReceiver.getLastKeyCode(), "Long");
			if (!Options.isLongClickRepeat) {
				break;
			}
			delay = Options.longClickRepeatDelay;
		}
	}

	/**
	 * Waits the given time and tells whether the key stayed down all along.
	 */
	private static boolean heldFor(long millis) {
		try {
			for (long waited = 0; waited < millis; waited += POLL_MS) {
				Thread.sleep(Math.min(POLL_MS, millis - waited));
				if (!HeadsetIntentReceiver.isKeyHeld()) {
					return false;
				}
			}
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}
}
