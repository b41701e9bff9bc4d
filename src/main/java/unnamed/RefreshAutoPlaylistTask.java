package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Opens the selected Android playlist: it is read again from MediaStore.
 */
public class RefreshAutoPlaylistTask implements Runnable {

	final PlaylistsManagerController controller;

	public RefreshAutoPlaylistTask(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		PlaylistInfo selected = controller.selectedPlaylist;
		if (selected != null) {
			PlaylistsManagerController.openPlaylistById(controller, selected.databaseId);
		}
	}
}
