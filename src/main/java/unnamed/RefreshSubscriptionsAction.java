/*
 * Menu action that, when executed, calls SubscriptionController.showRenameDialog for its
 * controller; the text goes to NamedTask.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;

public class RefreshSubscriptionsAction extends NamedTask {

	final SubscriptionController controller;

	public RefreshSubscriptionsAction(SubscriptionController controller, String text) {
		super(text);

		this.controller = controller;
	}

	@Override
	public void execute() {
		SubscriptionController.showRenameDialog(controller);
	}
}
