/*
 * Click listener for the mini player's cover that starts MainActivity with
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance already in the task is brought forward instead of
 * a new one being stacked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selrizo.MainActivity;
import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;

/**
 * A tap on the mini player's cover opens the player screen.
 */
public class CoverArtClickListener implements View.OnClickListener {

	final MiniPlayerActionBarActivity activity;

	public CoverArtClickListener(MiniPlayerActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
	}
}
