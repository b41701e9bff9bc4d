package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * OK of a playlist name dialog. An empty name does nothing; a name that another playlist has asks
 * first with the message, then hands the name to the callback.
 */
public class TextInputListener implements DialogInterface.OnClickListener {

	final PlaylistsManagerController controller;
	final PlaylistNameCallback callback;
	/**
	 * The question asked when the name is taken; null once it has been answered.
	 */
	final String message;

	public TextInputListener(PlaylistsManagerController controller, PlaylistNameCallback callback, String message) {
		this.controller = controller;
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = callback.getName().trim();
		if (name.length() == 0) {
			return;
		}
		if (message != null && PlaylistManager.getInstance().isNameTaken(name)) {
			ContactRingtoneTools.showDialogSafely(Dialogs.confirmDialog(controller, name, message,
					new TextInputListener(controller, callback, null), true));
		} else {
			callback.onNameConfirmed(name);
		}
	}
}
