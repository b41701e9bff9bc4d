/*
 * On a tap, sets up the first-run encoding on the controller and then runs its
 * confirmDeleteBookmarks step, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.openfile.OpenFileController;

public class DeleteConfirmListener
  implements DialogInterface.OnClickListener {
	final OpenFileController controller;

	public DeleteConfirmListener(
			OpenFileController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		controller.setupFirstRunEncoding();
		OpenFileController.confirmDeleteBookmarks(controller);
	}
}
