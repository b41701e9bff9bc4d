package unnamed;

import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;

/**
 * Steps the playback speed while the faster or slower button is held, reposting itself after the
 * screen's repeat delay until the button is released.
 */
public class AutoRepeatTask implements Runnable {
	final PlaybackSpeedOptions options;

	public AutoRepeatTask(PlaybackSpeedOptions options) {
		this.options = options;
	}

	public void run() {
		if (PlaybackSpeedOptions.isIncreasing(options)) {
			options.setupFirstRunEncoding();
		} else if (PlaybackSpeedOptions.isDecreasing(options)) {
			options.migrateOptions();
		} else {
			return;
		}
		PlaybackSpeedOptions.getHandler(options).postDelayed(this, PlaybackSpeedOptions.getRepeatDelay(options));
	}
}
