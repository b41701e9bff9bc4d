/*
 * Named task holding a controller and a feed; when executed it passes both to
 * SubscriptionController.confirmAddFeed, while its label text goes to NamedTask.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class FeedSelectTask
extends NamedTask {
	
	/**
	 * Controller reference.
	 */
	final SubscriptionController controller;
	
	/**
	 * Target feed.
	 */
	final Feed feed;
	
	public FeedSelectTask(SubscriptionController controller, String text, Feed feed) {
		super(text);
		this.controller = controller;
		this.feed = feed;
	}
	
	@Override
	public void execute() {
		SubscriptionController.confirmAddFeed(controller, feed);
	}
}
