package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selrizo.components.options.Options;
import com.selrizo.gui.eq.EqController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * OK of the "save as" dialog: the equalizer's current levels are written as a preset under the
 * typed name (pre-amp and band gains, as EqPresets reads them), which becomes the custom preset.
 */
public class PresetNameListener implements DialogInterface.OnClickListener {
	final EqController controller;
	final EditText nameField;

	public PresetNameListener(EqController controller, EditText nameField) {
		this.controller = controller;
		this.nameField = nameField;
	}

	public void onClick(DialogInterface dialog, int which) {
		String name = nameField.getText().toString().trim();
		if (name.length() == 0) {
			return;
		}
		Properties values = new Properties();
		values.setProperty("preAmp", String.valueOf(EqualizerSettings.levelToGain(controller.view.getPreAmpLevel())));
		int[] levels = controller.view.getLevels();
		for (int i = 0; i < levels.length; i++) {
			values.setProperty("band" + (i + 1), String.valueOf(EqualizerSettings.levelToGain(levels[i])));
		}
		try {
			FileOutputStream out = new FileOutputStream(EqPresets.presetFilePath(name));
			try {
				values.store(out, name);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			CrashReporter.report(e);
			return;
		}
		Options.eqCustomPresetName = name;
		AppInit.saveOptions();
	}
}
