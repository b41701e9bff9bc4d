package unnamed;

import android.content.Intent;

import com.selrizo.MainActivity;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.List;

/**
 * The old file picker's result: the chosen files become a new "inbox" playlist that plays.
 */
public class LegacyFileImportTask implements Runnable {
	final MainActivity activity;
	final Intent intent;

	public LegacyFileImportTask(MainActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		List paths = intent.getStringArrayListExtra("selected_filenames");
		if (paths != null && !paths.isEmpty()) {
			PlaylistModel model = PlaylistManager.getInstance().createPlaylist("inbox", paths);
			PlayerServiceClient.setPlaylistModel(model);
		}
		activity.refreshUi();
	}
}
