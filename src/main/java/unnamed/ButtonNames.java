/*
 * Removes the leading "button" prefix from button names.
 */
package unnamed;

public class ButtonNames {
	private static final String BUTTON_PREFIX = "button";
	private static final int BUTTON_PREFIX_LENGTH = BUTTON_PREFIX.length();
	public static String stripPrefix(String buttonName){
		// Drops the first six characters without checking them, so shorter input throws.
		buttonName = buttonName.substring(BUTTON_PREFIX_LENGTH);
		return buttonName;
	}
}
