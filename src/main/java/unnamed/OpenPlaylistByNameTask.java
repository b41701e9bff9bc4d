package unnamed;

import android.content.DialogInterface;

import com.selrizo.Strings;
import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * An Android playlist whose name a stored playlist already has: asks whether to replace that one,
 * and on Yes loads the Android playlist under the name.
 */
public class OpenPlaylistByNameTask implements Runnable, DialogInterface.OnClickListener {

	final PlaylistsManagerController controller;
	final String name;
	final long databaseId;

	public OpenPlaylistByNameTask(PlaylistsManagerController controller, String name, long databaseId) {
		this.controller = controller;
		this.name = name;
		this.databaseId = databaseId;
	}

	@Override
	public void run() {
		ContactRingtoneTools.showDialogSafely(Dialogs.confirmDialog(controller, name, Strings.REPLASE_EXISTING_PLAYLIST,
				this, true));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlaylistsManagerController.loadPlaylistInBackground(controller, databaseId, name);
	}
}
