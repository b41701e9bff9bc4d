/*
 * Calls syncTrack on the media control activity with the stored millis value;
 * ControlActivityStopTask makes the same call with -1.
 */
package unnamed;

import com.selrizo.MediaControlActivity;

public class ControlActivitySeekTask implements Runnable {
	final MediaControlActivity activity;
	final long millis;

	public ControlActivitySeekTask(MediaControlActivity activity, long millis) {
		this.activity = activity;
		this.millis = millis;
	}

	@Override
	public void run() {
		activity.syncTrack(millis);
	}
}
