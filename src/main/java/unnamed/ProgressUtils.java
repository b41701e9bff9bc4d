package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The music volume as a level from 0 to 100, as the Vega knob and drag overlay show it.
 */
public class ProgressUtils {

	/**
	 * The last level read or set.
	 */
	public static int currentLevel = 0;

	private static AudioManager audio(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static int getLevel(Context context) {
		AudioManager audio = audio(context);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentLevel = max == 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
		return currentLevel;
	}

	/**
	 * Sets the music volume to the nearest step of level (0 to 100).
	 */
	public static void applyLevel(Context context, int level) {
		AudioManager audio = audio(context);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * max / 100f), 0);
		currentLevel = level;
	}

	/**
	 * Moves the music volume one step up (direction 1) or down (-1), without the system panel.
	 */
	public static void changeVolume(Context context, int direction) {
		AudioManager audio = audio(context);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + (direction > 0 ? 1 : -1);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC,
				Math.max(0, Math.min(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume)), 0);
		getLevel(context);
	}

	/**
	 * The Vega volume button's toggle: on mutes the music stream, off restores it.
	 */
	public static void setRepeat(Context context, boolean on) {
		audio(context).setStreamMute(AudioManager.STREAM_MUSIC, on);
	}
}
