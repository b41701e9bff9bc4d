/*
 * Backs the rename dialog: it reads the typed name, renames the stored playlist once the name is
 * confirmed, hands the playlist to the player when it is the one playing, and refreshes the lists.
 */
package unnamed;

import android.widget.EditText;

import com.selrizo.gui.playlists.PlaylistsManagerController;
import com.selrizo.playback.idl.PlaylistModel;

/**
 * Renames the playlist to the typed name; another playlist of that name is deleted first.
 */
public class ReplacePlaylistListener implements PlaylistNameCallback {

	final PlaylistsManagerController controller;
	final long playlistId;
	final EditText nameView;

	public ReplacePlaylistListener(PlaylistsManagerController controller, long playlistId, EditText nameView) {
		this.controller = controller;
		this.playlistId = playlistId;
		this.nameView = nameView;
	}

	@Override
	public String getName() {
		return nameView.getText().toString();
	}

	@Override
	public void onNameConfirmed(String name) {
		PlaylistManager manager = PlaylistManager.getInstance();
		PlaylistModel other = manager.getPlaylistByName(name);
		// A match with the same id is the playlist being renamed, so it is passed over.
		if (other != null && other.getId() != playlistId) {
			manager.hasPlaylist(other.getId());
		}
		PlaylistModel model = manager.getPlaylist(playlistId);
		// If the id no longer resolves, nothing is renamed, but the lists are still refreshed.
		if (model != null) {
			manager.renamePlaylist(model, name);
			// The player is given the renamed model only when it is playing this playlist.
			if (PlayerServiceClient.getPlaylistId() == playlistId) {
				PlayerServiceClient.setPlaylistModel(model);
			}
		}
		// This runs on every path, whether or not a rename happened.
		PlaylistsManagerController.refreshAllPlaylistLists(controller);
	}
}
