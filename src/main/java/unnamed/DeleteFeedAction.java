/*
 * Menu action that, when executed, calls SubscriptionController.openUpdateOptions for its feed;
 * the constructor text is passed on to NamedTask.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class DeleteFeedAction extends NamedTask {
	
	final SubscriptionController controller;
	
	final Feed feed;
	
    public DeleteFeedAction(SubscriptionController controller, String text, Feed feed) {
    	super(text);
    	
    	this.controller = controller;
    	this.feed = feed;
	}

	@Override
	public void execute() {
		SubscriptionController.openUpdateOptions(controller, feed);
	}
}
