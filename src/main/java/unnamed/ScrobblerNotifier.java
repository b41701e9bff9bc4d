package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports playback to a scrobbler app by broadcast. Start and update count as playing, and pause
 * as not playing.
 */
public class ScrobblerNotifier implements PlaybackListener {

	Context context;

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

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
		// Events run one at a time on a single background thread, so they are broadcast in the
		// order they arrive.
		executor.execute(new ScrobbleTask(this, trackId, playing));

	}

}
