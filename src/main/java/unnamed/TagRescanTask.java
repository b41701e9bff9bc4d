package unnamed;

import android.content.Intent;

import com.selrizo.MainActivity;
import com.selrizo.tagger.TagScannerService;

/**
 * Reads the tags of the playlists' tracks again through the tag scanner.
 */
public class TagRescanTask implements Runnable {
	final MainActivity activity;

	public TagRescanTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PlaylistManager.getInstance().pruneMissingRoots();
		activity.startService(new Intent(activity.getApplicationContext(), TagScannerService.class));
		activity.refreshUi();
	}
}
