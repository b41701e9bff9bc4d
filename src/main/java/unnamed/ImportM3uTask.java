package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Worker: writes the selected playlist to the chosen .m3u file, or into the chosen folder.
 */
public class ImportM3uTask implements Runnable {

	final PlaylistsManagerController controller;
	final String filename;

	public ImportM3uTask(PlaylistsManagerController controller, String filename) {
		this.controller = controller;
		this.filename = filename;
	}

	@Override
	public void run() {
		PlaylistInfo selected = controller.selectedPlaylist;
		if (selected != null && filename != null) {
			PlaylistManager.getInstance().exportPlaylist(selected.id, filename);
		}
		controller.runOnUiThread(new RefreshAfterDeleteTask(controller, -1));
	}
}
