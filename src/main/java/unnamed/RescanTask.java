package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Worker: brings the selected playlist in step with its files (a folder playlist is read again,
 * others lose their missing files).
 */
public class RescanTask implements Runnable {

	final PlaylistsManagerController controller;

	public RescanTask(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		PlaylistInfo selected = controller.selectedPlaylist;
		long id = selected != null ? selected.id : -1;
		if (id != -1) {
			PlaylistManager.getInstance().savePlaylist(PlaylistManager.getInstance().getPlaylist(id));
		}
		controller.runOnUiThread(new RefreshAfterDeleteTask(controller, id));
	}
}
