/*
 * A NamedTask for the speed list that shows the caller's label and, when executed, sets playback
 * to one and a half times normal.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;

public class SpeedSetItem150 extends NamedTask {
	final MainActivity activity;

	public SpeedSetItem150(MainActivity activity, String label) {
		super(label);
		this.activity = activity;
	}

	@Override
	public void execute() {
		// The value goes unchanged to PlaybackSpeedOptions, which applies it.
		PlaybackSpeedOptions.setPlaybackSpeed(1.5f);
	}
}
