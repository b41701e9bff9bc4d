package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Menu "New playlist": asks the new playlist's name on the UI thread.
 */
public class AddPlaylistTask implements Runnable {

	final PlaylistsManagerController controller;

	public AddPlaylistTask(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.migrateOptions();
	}
}
