/*
 * On a click, it asks PlayerServiceClient to stop playback and then has the activity refresh its
 * play/pause control.
 */
package unnamed;

import android.view.View;

import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;

/**
 * The mini player's stop button.
 */
public class StopClickListener implements View.OnClickListener {

	final MiniPlayerActionBarActivity activity;

	public StopClickListener(MiniPlayerActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PlayerServiceClient.stopPlayback();
		// The refresh comes after the stop so that the control reads the stopped state.
		MiniPlayerActionBarActivity.refreshPlayPause(activity);
	}
}
