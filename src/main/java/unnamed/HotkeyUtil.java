/*
 * Turns names prefixed with "key" or "button" into labels, and flags hotkeys that skip the choice
 * dialog.
 */
package unnamed;

/**
 * Utility for handling hotkey conversion details.
 */
public class HotkeyUtil {
	private static final String KEY_PREFIX = "key";
	private static final int KEY_PREFIX_LENGTH = KEY_PREFIX.length();
	private static HotkeyType [] NO_PREFIX_KEYS = {HotkeyType.keyShake};

	public static String stripKeyPrefix(String key) {
		// A name starting with "key" loses three characters; anything else goes to
		// ButtonNames.stripPrefix, which assumes a "button" prefix.
		if (key.startsWith(KEY_PREFIX)) {
			return key.substring(KEY_PREFIX_LENGTH);
		}
		return ButtonNames.stripPrefix(key);
	}
	/**
	 * Scans NO_PREFIX_KEYS linearly; only keyShake is listed, so only it returns true.
	 */
	static boolean isNoPrefixKey(HotkeyType key) {
		boolean result = false;
		for(HotkeyType value : NO_PREFIX_KEYS) {
			if(key == value) {
				result = true;
				break;
			}
		}
		return result;
	}
}
