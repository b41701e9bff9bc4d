package unnamed;

import android.content.Context;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Equalizer presets: .eq files in AppConstants.PRESETS_DIR holding "preAmp" and "band1".."band20"
 * gains (1 is flat), as Options keeps them. The three built-in presets are written there on start.
 */
public class EqPresets {
	public static final int BAND_COUNT = 20;

	public static final EqPresets[] presets = {
		new EqPresets("Flat", "flat" + AppConstants.EQ_EXT, 1f, 1f),
		new EqPresets("Bass", "bass" + AppConstants.EQ_EXT, 1.5f, 1f),
		new EqPresets("Treble", "treble" + AppConstants.EQ_EXT, 1f, 1.5f),
	};

	public final String name;
	public final String fileName;
	final float lowGain;
	final float highGain;

	EqPresets(String name, String fileName, float lowGain, float highGain) {
		this.name = name;
		this.fileName = fileName;
		this.lowGain = lowGain;
		this.highGain = highGain;
	}

	/**
	 * Writes each built-in preset that is not in the presets folder yet.
	 */
	public static void load(Context context) {
		new File(AppConstants.PRESETS_DIR).mkdirs();
		for (EqPresets preset : presets) {
			File file = new File(presetFilePath(preset.fileName));
			if (!file.exists()) {
				Properties values = new Properties();
				values.setProperty("preAmp", "1.0");
				for (int i = 1; i <= BAND_COUNT; i++) {
					values.setProperty("band" + i, String.valueOf(i <= BAND_COUNT / 2 ? preset.lowGain : preset.highGain));
				}
				try {
					try (FileOutputStream out = new FileOutputStream(file)) {
						values.store(out, preset.name);
					}
				} catch (IOException e) {
					CrashReporter.report(e);
				}
			}
		}
	}

	/**
	 * The list EqController shows: the built-in presets, the custom preset when one is set, and
	 * the file chooser.
	 */
	public static String[] getPresetNames() {
		boolean custom = !StringUtils.isEmpty(Options.eqCustomPresetName);
		String[] names = new String[presets.length + (custom ? 2 : 1)];
		for (int i = 0; i < presets.length; i++) {
			names[i] = presets[i].name;
		}
		if (custom) {
			names[presets.length] = Options.eqCustomPresetName;
		}
		names[names.length - 1] = Strings.OPEN_FILE_SELECT_FILE;
		return names;
	}

	/**
	 * A name without the .eq extension gets it.
	 */
	public static String presetFilePath(String fileName) {
		if (!fileName.endsWith(AppConstants.EQ_EXT)) {
			fileName += AppConstants.EQ_EXT;
		}
		return AppConstants.PRESETS_DIR + File.separator + fileName;
	}

	/**
	 * The custom preset chosen last.
	 */
	public static String defaultPresetPath() {
		return presetFilePath(Options.eqCustomPresetName);
	}

	/**
	 * "/sdcard/x/Rock.eq" gives "Rock".
	 */
	public static String toPresetName(String fileName) {
		String name = new File(fileName).getName();
		return name.endsWith(AppConstants.EQ_EXT) ? name.substring(0, name.length() - AppConstants.EQ_EXT.length()) : name;
	}

	/**
	 * Reads a preset by path, or by name from the presets folder. Index 0 is the pre-amp gain,
	 * then one gain a band; a missing value is flat. Null when the file cannot be read.
	 */
	public static float[] loadPreset(String pathOrName) {
		File file = new File(pathOrName);
		if (!file.isFile()) {
			file = new File(presetFilePath(pathOrName));
		}
		Properties values = new Properties();
		try {
			try (FileInputStream in = new FileInputStream(file)) {
				values.load(in);
			}
		} catch (IOException e) {
			CrashReporter.report(e);
			return null;
		}
		float[] gains = new float[BAND_COUNT + 1];
		try {
			gains[0] = Float.parseFloat(values.getProperty("preAmp", "1"));
			for (int i = 1; i <= BAND_COUNT; i++) {
				gains[i] = Float.parseFloat(values.getProperty("band" + i, "1"));
			}
		} catch (NumberFormatException e) {
			CrashReporter.report(e);
			return null;
		}
		return gains;
	}
}
