package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;

import com.selrizo.actions.ActionProcessor;

/**
 * Keys a screen gets (back, search, camera, headset and media keys) run the actions bound to
 * their HotkeyType. A held key runs its "Long" action; single, double and triple presses are
 * counted by ActionMessageHandler. A key with no action bound is left to the screen.
 */
public class PlaybackLocked {
	/**
	 * Presses closer together than this count as one double or triple press.
	 */
	static final int CLICK_INTERVAL_MS = 400;

	private static final Handler clickHandler = new ActionMessageHandler();
	private static volatile boolean locked = false;
	private static boolean longPressDone = false;
	private static int clicks = 0;
	private static long lastKeyUp = 0;

	static HotkeyType hotkeyFor(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return HotkeyType.keyBack;
		case KeyEvent.KEYCODE_SEARCH:
			return HotkeyType.keySearch;
		case KeyEvent.KEYCODE_CAMERA:
			return HotkeyType.keyCamera;
		case KeyEvent.KEYCODE_HEADSETHOOK:
			return HotkeyType.keyHeadset;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			return HotkeyType.keyBluetoothPlayPause;
		case KeyEvent.KEYCODE_MEDIA_STOP:
			return HotkeyType.keyBluetoothStop;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			return HotkeyType.keyBluetoothNext;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			return HotkeyType.keyBluetoothPrevious;
		default:
			return null;
		}
	}

	static boolean isBound(HotkeyType key) {
		return key != null && (ActionProcessor.findKeyAction(key, "") != null || ActionProcessor.findKeyAction(key, "Long") != null
				|| ActionProcessor.findKeyAction(key, "Double") != null || ActionProcessor.findKeyAction(key, "Triple") != null);
	}

	/**
	 * True when the key belongs to an action; the first repeat of a held key runs its long action.
	 */
	public static boolean handleKeyDown(int keyCode, KeyEvent event, Activity activity) {
		HotkeyType key = hotkeyFor(keyCode);
		if (!isBound(key)) {
			return false;
		}
		locked = true;
		if (event.getRepeatCount() > 0 && !longPressDone && ActionProcessor.findKeyAction(key, "Long") != null) {
			longPressDone = true;
			ActionProcessor.dispatchKeyAction(key, "Long");
		}
		return true;
	}

	/**
	 * Counts the press; ActionMessageHandler runs the single, double or triple action once no
	 * further press follows within CLICK_INTERVAL_MS. A release ending a long press only ends it.
	 */
	public static boolean handleKeyUp(int keyCode) {
		HotkeyType key = hotkeyFor(keyCode);
		if (!isBound(key)) {
			return false;
		}
		locked = false;
		if (longPressDone) {
			longPressDone = false;
			return true;
		}
		long now = System.currentTimeMillis();
		clicks = now - lastKeyUp < CLICK_INTERVAL_MS && clicks < 3 ? clicks + 1 : 1;
		lastKeyUp = now;
		clickHandler.removeCallbacksAndMessages(null);
		clickHandler.sendMessageDelayed(clickHandler.obtainMessage(clicks, key), CLICK_INTERVAL_MS);
		return true;
	}

	/**
	 * True while a bound key is held down.
	 */
	public static boolean isLocked() {
		return locked;
	}
}
