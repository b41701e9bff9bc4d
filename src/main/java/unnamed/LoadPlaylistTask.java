/*
 * Runs off the UI thread: copies the MediaStore playlist into the app's playlists, then returns
 * the copy as the chosen playlist or, when nothing was stored, shows a failure toast.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.playlists.PlaylistsManagerController;
import com.selrizo.playback.idl.PlaylistModel;

/**
 * Worker: stores the Android playlist's files under its name and returns it as the chosen
 * playlist.
 */
public class LoadPlaylistTask implements Runnable {

	final PlaylistsManagerController controller;
	final String name;
	final long databaseId;

	public LoadPlaylistTask(PlaylistsManagerController controller, String name, long databaseId) {
		this.controller = controller;
		this.name = name;
		this.databaseId = databaseId;
	}

	@Override
	public void run() {
		PlaylistModel model = MediaStoreCache.getInstance().loadPlaylist(name, databaseId);
		// Queued before the result either way, so the manager's list is refreshed even when the
		// import fails.
		controller.runOnUiThread(new RefreshAfterDeleteTask(controller, -1));
		if (model != null) {
			controller.returnPlaylistResult(model.getId(), -1, false);
		} else {
			Dialogs.postToast(Strings.CAN_NOT_IMPORT_PLAYLIST, controller);
		}
	}
}
