/*
 * Menu action that, when executed, calls SubscriptionController.openFilePicker for its controller;
 * the constructor text goes to NamedTask.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;

public class ReloadSubscriptionsAction extends NamedTask {
	
	final SubscriptionController controller;

    public ReloadSubscriptionsAction(SubscriptionController controller, String text) {
    	super(text);

    	this.controller = controller;
	}

	@Override
	public void execute() {
		SubscriptionController.openFilePicker(controller);
	}
}
