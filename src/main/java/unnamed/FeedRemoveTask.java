/*
 * Named task holding a controller and a feed; when executed it passes both to
 * SubscriptionController.openDetails and does nothing else.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class FeedRemoveTask
extends NamedTask {
	
	/**
	 * Controller reference.
	 */
	final SubscriptionController controller;
	
	/**
	 * Target feed.
	 */
	final Feed feed;
	
	public FeedRemoveTask(SubscriptionController controller, String text, Feed feed) {
		super(text);
		this.controller = controller;
		this.feed = feed;
	}
	
	@Override
	public void execute() {
		SubscriptionController.openDetails(controller, feed);
	}
}
