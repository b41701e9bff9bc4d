/*
 * Menu action that, when executed, calls SubscriptionController.confirmRemove for its feed with
 * true as the last argument; the constructor text goes to NamedTask.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class ForceUpdateFeedAction extends NamedTask {
	
	final SubscriptionController controller;
	
	final Feed feed;
	
    public ForceUpdateFeedAction(SubscriptionController controller, String text, Feed feed) {
    	super(text);
    	
    	this.controller = controller;
    	this.feed = feed;
	}

	@Override
	public void execute() {
		SubscriptionController.confirmRemove(controller, feed, true);
	}
}
