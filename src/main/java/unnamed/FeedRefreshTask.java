/*
 * Named task that, when executed, passes the stored controller and feed to
 * SubscriptionController.playFeed with the fixed flags true, true, false.
 */
package unnamed;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class FeedRefreshTask
extends NamedTask {
	
	/**
	 * Controller reference.
	 */
	final SubscriptionController controller;
	
	/**
	 * Target feed.
	 */
	final Feed feed;
	
	public FeedRefreshTask(SubscriptionController controller, String text, Feed feed) {
		super(text);
		this.controller = controller;
		this.feed = feed;
	}
	
	@Override
	public void execute() {
		SubscriptionController.playFeed(controller, feed, true, true, false);
	}
}
