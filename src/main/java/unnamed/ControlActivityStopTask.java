/*
 * Calls syncTrack with -1 in place of a position, which is the value this stop path passes.
 */
package unnamed;

import com.selrizo.MediaControlActivity;

public class ControlActivityStopTask implements Runnable {

	final MediaControlActivity activity;

	public ControlActivityStopTask(MediaControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.syncTrack(-1);
	}
}
