/*
 * A NamedTask whose execute asks the stored MainActivity to open the playback speed screen; it
 * sets no speed itself.
 */
package unnamed;

import com.selrizo.MainActivity;

/**
 * Opens the playback speed settings.
 */
public class SpeedSetItemOptions extends NamedTask {
	final MainActivity activity;

	public SpeedSetItemOptions(MainActivity activity, String label) {
		super(label);
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.openPlaybackSpeedScreen();
	}
}
