package unnamed;

import com.selrizo.components.options.Options;

/**
 * Playback speed to speed slider position and back. Positions run from 0 to SEEK_STEPS in
 * proportion to the speed, up to Options.playbackMaxSpeed; the slider starts DISPLAY_DIGITS
 * steps in, at the minimum speed: 0.5 in the 2.5 range, 1.2 in the 6 range.
 */
public class PlaybackSpeedUtils {
	public static final int SEEK_STEPS = 100;
	public static final int DISPLAY_DIGITS = 20;

	public static float getMaxSpeed() {
		return Options.playbackMaxSpeed;
	}

	public static float getMinSpeed() {
		return getMaxSpeed() * DISPLAY_DIGITS / SEEK_STEPS;
	}

	/**
	 * For example, 1.0 in the 2.5 range gives 40.
	 */
	public static int speedToProgress(float speed) {
		return Math.round(speed * SEEK_STEPS / getMaxSpeed());
	}

	public static float progressToSpeed(int progress) {
		return progress * getMaxSpeed() / SEEK_STEPS;
	}
}
