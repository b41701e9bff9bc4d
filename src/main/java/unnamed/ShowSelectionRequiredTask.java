/*
 * A Runnable that, each time it runs, passes the nothing-selected text and the stored controller
 * to Dialogs.showToast.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.playlists.PlaylistsManagerController;

/**
 * Tells that no playlist is selected.
 */
public class ShowSelectionRequiredTask implements Runnable {

	/**
	 * Held only so that run can hand it to Dialogs.
	 */
	final PlaylistsManagerController controller;

	public ShowSelectionRequiredTask(PlaylistsManagerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		Dialogs.showToast(Strings.NOTHING_IS_SELECTED, controller);
	}
}
