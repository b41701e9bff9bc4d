/*
 * Reads the current speed and step from Options and passes their sum to
 * PlaybackSpeedOptions.setPlaybackSpeed; this class does no clamping of its own.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;

/**
 * One increment faster, up to the maximum speed.
 */
public class SpeedSetItemFaster extends NamedTask {
	final MainActivity activity;

	public SpeedSetItemFaster(MainActivity activity, String label) {
		super(label);
		this.activity = activity;
	}

	@Override
	public void execute() {
		// For example, a speed of 1.0 and an increment of 0.25 request 1.25.
		PlaybackSpeedOptions.setPlaybackSpeed(Options.playbackSpeed + Options.playbackSpeedIncrement);
	}
}
