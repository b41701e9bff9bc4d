package unnamed;

import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;

/**
 * Playback progress from the service: the mini player's play/pause icon and title follow it.
 */
public class PlayPauseListener implements ProgressListener, Runnable {

	final MiniPlayerActionBarActivity activity;

	public PlayPauseListener(MiniPlayerActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(long progress, int queuePosition, long bookmark) {
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		MiniPlayerActionBarActivity.refreshPlayPause(activity);
		activity.updateNowPlayingText();
	}
}
