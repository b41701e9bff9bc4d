/*
 * Handles a click on the mini player's previous button by asking the player service client to step
 * back to the previous track.
 */
package unnamed;

import android.view.View;

import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;

/**
 * The mini player's previous button.
 */
public class PreviousClickListener implements View.OnClickListener {

	final MiniPlayerActionBarActivity activity;

	public PreviousClickListener(MiniPlayerActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PlayerServiceClient.prev(false);
	}
}
