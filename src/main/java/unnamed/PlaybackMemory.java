package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per video file, its subtitle file and where it was left, in the "video" settings;
 * values read are cached until clear().
 */
public final class PlaybackMemory {

	private static final Map cache = new HashMap();

	private PlaybackMemory() {
	}

	private static SharedPreferences preferences() {
		return AppConstants.getAnyContext().getSharedPreferences("video", Context.MODE_PRIVATE);
	}

	public static synchronized String getSubtitlePath(String videoPath) {
		String key = "subtitle:" + videoPath;
		if (!cache.containsKey(key)) {
			cache.put(key, preferences().getString(key, null));
		}
		return (String) cache.get(key);
	}

	public static synchronized void saveSubtitlePath(String videoPath, String subtitlePath) {
		cache.put("subtitle:" + videoPath, subtitlePath);
		preferences().edit().putString("subtitle:" + videoPath, subtitlePath).commit();
	}

	/**
	 * In milliseconds; 0 for a video not left before.
	 */
	public static synchronized int getSavedPosition(String videoPath) {
		return preferences().getInt("position:" + videoPath, 0);
	}

	public static synchronized void savePosition(String videoPath, int position) {
		preferences().edit().putInt("position:" + videoPath, position).commit();
	}

	public static synchronized void clear() {
		cache.clear();
	}
}
