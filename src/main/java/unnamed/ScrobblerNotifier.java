/*
 * Maps playback callbacks to a playing flag, true on start and update and false on pause, and
 * hands each one to a ScrobbleTask on a new thread so the track lookup stays off the caller.
 */
package unnamed;

import android.content.Context;

public class ScrobblerNotifier implements PlaybackListener {

	Context context;

	public ScrobblerNotifier(Context context) {
		this.context = context;

	}

	@Override
	public void onTrackStarted(long trackId) {
		notifyScrobbler(true, trackId);

	}

	@Override
	public void onTrackUpdated(long trackId) {
		notifyScrobbler(true, trackId);
	}

	@Override
	public void onTrackPaused(long trackId) {
		notifyScrobbler(false, trackId);

	}

	private void notifyScrobbler(boolean playing, long trackId) {
		new Thread(new ScrobbleTask(this, trackId, playing)).start();

	}

}
