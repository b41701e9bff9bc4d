package unnamed;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * On the UI thread after a playlist was changed: closes the progress dialog, gives the player the
 * new tracks when it plays this playlist, and reloads the lists.
 */
public class RefreshAfterDeleteTask implements Runnable {

	final PlaylistsManagerController controller;
	final long playlistId;

	public RefreshAfterDeleteTask(PlaylistsManagerController controller, long playlistId) {
		this.controller = controller;
		this.playlistId = playlistId;
	}

	@Override
	public void run() {
		controller.removeDialog(2);
		if (playlistId != -1 && PlayerServiceClient.getPlaylistId() == playlistId) {
			PlayerServiceClient.setPlaylistModel(PlaylistManager.getInstance().getPlaylist(playlistId));
		}
		PlaylistsManagerController.refreshAllPlaylistLists(controller);
	}
}
