/*
 * When deleteArticles is set, first calls the login service's deletePlaylist for the feed. It then
 * always calls SubscriptionController.updateFeedOnUiThread with the feed, the
 * subscriptionRemoveFiles option and the controller's current category.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

public class RemoveFeedClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	final boolean deleteArticles;
	
	final Feed feed;
	
	public RemoveFeedClickListener(SubscriptionController controller, boolean deleteArticles,
			Feed feed) {
		this.controller = controller;
		this.deleteArticles = deleteArticles;
		this.feed = feed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (deleteArticles) {
			FeedParserFactory.getLoginService().deletePlaylist(feed);
		}
		SubscriptionController.updateFeedOnUiThread(controller, feed,
				Options.subscriptionRemoveFiles, controller.category);
	}
}
