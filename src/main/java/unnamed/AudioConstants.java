/*
 * Holds the strings that the audio preference lists offer: player choices, equalizer engine ids
 * and bounds options.
 */
package unnamed;

import com.selrizo.Strings;

public class AudioConstants {
	public static final String ANDROID_ENGINE = "android";
	public static final String MPG123_ENGINE = "mpg123";
	public static final String STANDARD_PLAYER = Strings.STANDARD_PLAYER;
	public static final String ADVANCED_PLAYER = Strings.ADVANCED_PLAYER;
	/**
	 * The audio settings screen uses this array as both the stored values and the shown titles of
	 * its bounds list.
	 */
	public static String [] BOUNDS_OPTIONS = {"5", "10", "18"};
	public static String [] getPlayers() {
		return new String [] { STANDARD_PLAYER, ADVANCED_PLAYER, };
	}
}
