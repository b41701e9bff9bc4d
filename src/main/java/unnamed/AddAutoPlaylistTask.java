package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Menu "New auto-playlist": opens the picker for the folder (or file) the playlist is built from.
 */
public class AddAutoPlaylistTask implements Runnable {

	final PlaylistsManagerController controller;

	public AddAutoPlaylistTask(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		PlaylistsManagerController.sendTrace(controller);
	}
}
