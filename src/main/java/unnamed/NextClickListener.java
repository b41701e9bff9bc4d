/*
 * Passes a click straight to the player service as a skip to the next track; the clicked view is
 * not consulted.
 */
package unnamed;

import android.view.View;

import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;

/**
 * The mini player's next button.
 */
public class NextClickListener implements View.OnClickListener {

	final MiniPlayerActionBarActivity activity;

	public NextClickListener(MiniPlayerActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PlayerServiceClient.next(false);
	}
}
