/*
 * Switches playback to the experimental player mode when the dialog button is tapped, then opens
 * the sound settings.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

public class ExperimentalModeListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ExperimentalModeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, int buttonId) {
		Options.useExperimentalPlayerMode = true;
		PlayerServiceClient.setExperimentalMode(Options.useExperimentalPlayerMode);
		PlayerServiceClient.resetCurrentTrack();
		// The equalizer mode changes to "android" together with the mode switch, and options are
		// saved before the settings activity opens.
		Options.equalizerMode = "android";
		AppInit.saveOptions();
		activity.openSoundSettingsActivity();
	}
}
