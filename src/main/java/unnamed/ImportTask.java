/*
 * Runs once the picker returns: each path from the result goes through
 * VideoActivity.addToPlaylist.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.gui.video.VideoActivity;

import java.util.List;

/**
 * Plays the videos the picker returned: each joins the current playlist (or "inbox").
 */
public class ImportTask implements Runnable {

	final VideoActivity activity;
	final Intent data;

	public ImportTask(VideoActivity activity, Intent data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		if (data != null) {
			String file = data.getStringExtra("selected_filename");
			if (file != null) {
				VideoActivity.addToPlaylist(activity, file);
			}
			// Items are cast to String one by one.
			List files = data.getStringArrayListExtra("selected_filenames");
			if (files != null) {
				for (Object path : files) {
					VideoActivity.addToPlaylist(activity, (String) path);
				}
			}
		}
		// Reached whether or not the picker sent a result, so the dialog closes even on a null
		// intent.
		activity.dismissDialog();
	}
}
