package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * "Add" of the empty-list dialog: builds a playlist from a folder the user picks.
 */
public class AddFilesDialogListener implements DialogInterface.OnClickListener {

	final PlaylistsManagerController controller;

	public AddFilesDialogListener(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlaylistsManagerController.sendTrace(controller);
	}
}
