package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The program's settings store and start step. Every setting is a public static field of Options;
 * saveOptions() writes them all to PROPERTIES_FILE_PATH under their field names and loadOptions()
 * reads them back, so settings survive a restart. Also relays player callbacks to the main screen.
 */
public class AppInit {

	/**
	 * The Vega skin draws with OpenGL ES 2.0, which Android has from API level 8.
	 */
	public static final boolean vegaSupported = DeviceInfo.sdkVersion >= 8;

	private static boolean initialized = false;

	/**
	 * Loads the saved settings and the action bindings built from them, once per process.
	 */
	public static synchronized void init() {
		if (!initialized) {
			initialized = true;
			loadOptions();
			ActionProcessor.loadActions();
		}
	}

	/**
	 * Fields without a saved value keep their current value; unreadable values are skipped.
	 */
	public static synchronized void loadOptions() {
		Properties properties = FileUtils.loadProperties(AppConstants.PROPERTIES_FILE_PATH);
		for (Field field : settingFields()) {
			String value = properties.getProperty(field.getName());
			if (value != null) {
				try {
					Class<?> type = field.getType();
					if (type == String.class) {
						field.set(null, value);
					} else if (type == boolean.class) {
						field.setBoolean(null, Boolean.parseBoolean(value));
					} else if (type == int.class) {
						field.setInt(null, Integer.parseInt(value));
					} else if (type == long.class) {
						field.setLong(null, Long.parseLong(value));
					} else if (type == float.class) {
						field.setFloat(null, Float.parseFloat(value));
					}
				} catch (Exception e) {
					CrashReporter.report(e);
				}
			}
		}
	}

	/**
	 * Writes every setting; a String field that is null is left out.
	 */
	public static synchronized void saveOptions() {
		Properties properties = new Properties();
		for (Field field : settingFields()) {
			try {
				Object value = field.get(null);
				if (value != null) {
					properties.setProperty(field.getName(), String.valueOf(value));
				}
			} catch (IllegalAccessException e) {
				CrashReporter.report(e);
			}
		}
		FileUtils.saveProperties(AppConstants.PROPERTIES_FILE_PATH, properties);
	}

	private static List<Field> settingFields() {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : Options.class.getFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * For settings the player service reads when it sets up its audio engine.
	 */
	public static void restartAudioService() {
		saveOptions();
		PlayerServiceClient.reloadOptions();
	}

	/**
	 * After the licence is granted.
	 */
	public static void finishInit() {
		saveOptions();
		if (MainActivity.instance != null) {
			MainActivity.instance.refreshUi();
		}
	}

	/**
	 * Drops the cached track data, so that tracks are read again.
	 */
	public static void clearCache() {
		TrackRepository.INSTANCE.clearCache();
	}

	public static void onSleepTimerRenew() {
		if (MainActivity.instance != null) {
			MainActivity.instance.refreshPlaybackUi();
		}
	}

	public static void handlePlaylistChanged() {
		if (MainActivity.instance != null) {
			MainActivity.instance.refreshUi();
		}
	}

	public static void handlePlayStateChanged() {
		if (MainActivity.instance != null) {
			MainActivity.instance.refreshPlaybackUi();
		}
	}

	public static void handleTrackFinished() {
		if (MainActivity.instance != null) {
			MainActivity.instance.refreshDisplay();
		}
	}
}
