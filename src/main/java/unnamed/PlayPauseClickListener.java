/*
 * Toggles playback through PlayerServiceClient when the mini player's button is tapped, then asks
 * the activity to redraw its play/pause icon.
 */
package unnamed;

import android.view.View;

import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;

/**
 * The mini player's play/pause button.
 */
public class PlayPauseClickListener implements View.OnClickListener {

	final MiniPlayerActionBarActivity activity;

	public PlayPauseClickListener(MiniPlayerActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PlayerServiceClient.playPause();
		MiniPlayerActionBarActivity.refreshPlayPause(activity);
	}
}
