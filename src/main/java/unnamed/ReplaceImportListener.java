/*
 * Backs the import name dialog: it reads the name from the text field and imports the stored file
 * or folder under the confirmed name.
 */
package unnamed;

import android.widget.EditText;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Imports the chosen file or folder as a playlist under the typed name.
 */
public class ReplaceImportListener implements PlaylistNameCallback {

	final PlaylistsManagerController controller;
	final String playlistName;
	final String filename;
	final EditText nameView;

	public ReplaceImportListener(PlaylistsManagerController controller, String playlistName, String filename,
			EditText nameView) {
		this.controller = controller;
		this.playlistName = playlistName;
		this.filename = filename;
		this.nameView = nameView;
	}

	@Override
	public String getName() {
		// The name is read from the field each time it is asked for, so it is always the latest
		// typed text.
		return nameView.getText().toString();
	}

	@Override
	public void onNameConfirmed(String name) {
		// Only the confirmed name and the stored filename reach the import.
		controller.importPlaylistFile(name, filename);
	}
}
