package unnamed;

import android.content.Intent;

import com.selrizo.MainActivity;

import java.util.List;

/**
 * Adds the files and folders chosen in the file picker to the current playlist.
 */
public class FileImportTask implements Runnable {
	final MainActivity activity;
	final Intent intent;

	public FileImportTask(MainActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		List paths = intent.getStringArrayListExtra("selected_filenames");
		if (paths != null && !paths.isEmpty()) {
			activity.addPathsToPlaylist(paths);
		}
		activity.refreshUi();
	}
}
