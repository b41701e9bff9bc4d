/*
 * Dialog listener that takes the controller's selected playlist, removes the MediaStoreCache entry
 * keyed by its databaseId, and has every playlist list redrawn through the controller.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Yes of the delete question: deletes the selected Android playlist from MediaStore.
 */
public class DeleteAndroidPlaylistListener implements DialogInterface.OnClickListener {

	final PlaylistsManagerController controller;

	public DeleteAndroidPlaylistListener(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlaylistInfo selected = controller.selectedPlaylist;
		// With nothing selected the click does nothing, and no lists are refreshed.
		if (selected != null) {
			MediaStoreCache.getInstance().removeEntry(selected.databaseId);
			PlaylistsManagerController.refreshAllPlaylistLists(controller);
		}
	}
}
