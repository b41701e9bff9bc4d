/*
 * Menu action that, when executed, calls SubscriptionController.playFeed for its feed with all
 * three flags true; the text goes to NamedTask.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class RemoveFeedWithFilesAction extends NamedTask {
	
	final SubscriptionController controller;
		
	final Feed feed;
	
    public RemoveFeedWithFilesAction(SubscriptionController controller, String text, Feed feed) {
    	super(text);
    	
    	this.controller = controller;
    	this.feed = feed;
	}

	@Override
	public void execute() {
		SubscriptionController.playFeed(controller, feed, true, true, true);
	}
}
