/*
 * Turns each playback callback into a state code and hands it, with the track id, to a
 * StateBroadcastTask on a new thread, so the track lookup and broadcast run off the caller's
 * thread.
 */
package unnamed;

import android.content.Context;

public class AstroNotifier implements PlaybackListener {

	/**
	 * State codes sent in the broadcast's "state" extra.
	 */
	private static final int STATE_PLAYING = 0;
	private static final int STATE_RESUMED = 1;
	private static final int STATE_PAUSED = 2;
	private static final int STATE_STOPPED = 3;

	Context context;

	public AstroNotifier(Context context) {
		this.context = context;

	}

	@Override
	public void onTrackStarted(long trackId) {
		notifyState(STATE_PLAYING, trackId);

	}

	@Override
	public void onTrackUpdated(long trackId) {
		notifyState(STATE_STOPPED, trackId);

	}

	@Override
	public void onTrackPaused(long trackId) {
		notifyState(STATE_PAUSED, trackId);

	}

	private void notifyState(int state, long trackId) {
		new Thread(new StateBroadcastTask(this, state, trackId)).start();

	}

}
