package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;
import com.selrizo.tagger.FileSystemObserverService;

/**
 * Keeps the mini player in step: a new track or play state redraws it, and a folder scan shows or
 * hides the scan indicator.
 */
public class PlaybackReceiver extends BroadcastReceiver {

	final MiniPlayerActionBarActivity activity;

	public PlaybackReceiver(MiniPlayerActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (FileSystemObserverService.ACTION_SCANNING_STARTED.equals(action)) {
			activity.scanIndicator.setVisibility(View.VISIBLE);
		} else if (FileSystemObserverService.ACTION_SCANNING_FINISHED.equals(action)) {
			activity.scanIndicator.setVisibility(View.GONE);
		} else {
			activity.updateNowPlayingText();
			MiniPlayerActionBarActivity.refreshPlayPause(activity);
		}
	}
}
