/*
 * Opens one file for playback. A playlist file is scanned and loaded as the "inbox" playlist, and
 * any other file becomes a one-entry "inbox" playlist. The result is then handed to the player
 * service and played.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

public class OpenFileTask implements Runnable {

	final MainActivity activity;
	final String path;

	public OpenFileTask(MainActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		String lpath = FileUtils.getFileName(path).toLowerCase();
		boolean v = false;
		// Splitting on '|' lets the string list several extensions; here it yields only ".m3u",
		// which is matched against the lowercased file name.
		String[] exts = ".m3u".split("\\|");
		for (String ext : exts)
			if (lpath.endsWith(ext)) {
				v = true;
				break;
			}
		PlaylistModel playlist = null;
		if (v) {
			MediaLibrary.scanFile(path, true, activity);
			long fileId = MediaStoreCache.getInstance().getFileId(path);
			// A file id of -1 leaves playlist null.
			if (fileId != -1) {
				playlist = MediaStoreCache.getInstance().loadPlaylist("inbox", fileId);
			}
		} else {
			List<String> list = new ArrayList<String>(1);
			list.add(path);
			playlist = PlaylistManager.getInstance().createPlaylistNow("inbox", list);
		}
		PlayerServiceClient.setPlaylistModel(playlist);
		PlayerServiceClient.play();
		activity.refreshUi();
		// The UI is refreshed either way; a null playlist also shows the failure toast on the UI
		// thread.
		if (playlist == null)
			activity.runOnUiThread(new OpenFileFailureNotifier(this));
	}

}
