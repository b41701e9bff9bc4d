package unnamed;

import android.widget.EditText;

import com.selrizo.Strings;
import com.selrizo.gui.playlists.PlaylistsManagerController;
import com.selrizo.playback.idl.PlaylistModel;

/**
 * On the UI thread: asks the name of a new, empty playlist and creates it. In add-to-playlist mode
 * the new playlist is returned as the one to add to.
 */
public class MigrateOptionsTask implements Runnable, PlaylistNameCallback {

	final PlaylistsManagerController controller;
	EditText nameView;

	public MigrateOptionsTask(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		nameView = ViewFactory.createStyledView(controller);
		PlaylistsManagerController.showTextInputDialog(controller, Strings.TYPE_PLAYLIST_NAME,
				Strings.REPLASE_EXISTING_PLAYLIST, nameView, this);
	}

	@Override
	public String getName() {
		return nameView.getText().toString();
	}

	@Override
	public void onNameConfirmed(String name) {
		controller.importPlaylistFile(name, null);
		PlaylistModel model = PlaylistManager.getInstance().getPlaylistByName(name);
		if (model != null && controller.getIntent().hasExtra(PlaylistsManagerController.EXTRA_ADD_TO_PLAYLIST)) {
			controller.returnPlaylistResult(model.getId(), -1, false);
		}
	}
}
