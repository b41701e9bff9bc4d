package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * The select button: opens the selected playlist (or, in add mode, the current one).
 */
public class SelectPlaylistTask implements Runnable {

	final PlaylistsManagerController controller;

	public SelectPlaylistTask(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		PlaylistsManagerController.openSelectedPlaylist(controller);
	}
}
