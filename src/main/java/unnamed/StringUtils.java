package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small string helpers shared by every part of the program.
 */
public class StringUtils {

	/**
	 * True for null or a string of length 0.
	 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/**
	 * True for null, empty or whitespace-only text.
	 */
	public static boolean isBlank(CharSequence s) {
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				if (!Character.isWhitespace(s.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Trims and collapses runs of whitespace to one space; null gives "".
	 */
	public static String normalize(String s) {
		return s == null ? "" : s.trim().replaceAll("\\s+", " ");
	}

	/**
	 * "ActionPlayPause" gives the Options field name "actionPlayPause".
	 */
	public static String toFieldName(String actionName) {
		return Character.toLowerCase(actionName.charAt(0)) + actionName.substring(1);
	}

	/**
	 * "actionPlayPause" gives the action key "ActionPlayPause".
	 */
	public static String toActionKey(String fieldName) {
		return Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
	}

	/**
	 * Local date and time, e.g. "2012-05-31 17:04".
	 */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
	}

	/**
	 * Bytes in the largest unit that keeps the value at 1 or more, e.g. "1.5 MB".
	 */
	public static String formatSize(long bytes) {
		String[] units = {"B", "KB", "MB", "GB"};
		double value = bytes;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
	}

	/**
	 * Replaces the characters that file systems refuse (and control characters) with '_'.
	 */
	public static String sanitizeFileName(String name) {
		return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
	}

	/**
	 * Where entry stands as a whole entry of the space-separated list, or -1; "work" is not found
	 * in "homework".
	 */
	public static int indexOfEntry(String list, String entry) {
		int i = list.indexOf(entry);
		while (i >= 0) {
			int end = i + entry.length();
			if ((i == 0 || list.charAt(i - 1) == ' ')
					&& (end == list.length() || list.charAt(end) == ' '))
				return i;
			i = list.indexOf(entry, i + 1);
		}
		return -1;
	}
}
