/*
 * A NamedTask whose execute puts playback back at 1f, the normal speed, through
 * PlaybackSpeedOptions.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;

public class SpeedSetItemNormal extends NamedTask {
	final MainActivity activity;

	public SpeedSetItemNormal(MainActivity activity, String label) {
		super(label);
		this.activity = activity;
	}

	@Override
	public void execute() {
		// 1f means no speed-up or slow-down.
		PlaybackSpeedOptions.setPlaybackSpeed(1f);
	}
}
