/*
 * Dialog button handler. On the positive button it passes the feed URL and title, with true, to
 * SubscriptionModel.moveFeeds and then refreshes the subscription list; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.options.PodcastOptionsController;

public class FeedSubscribeListener implements DialogInterface.OnClickListener {

	final PodcastOptionsController controller;

	final String feedUrl;
	final String feedTitle;

	public FeedSubscribeListener(PodcastOptionsController controller,
			String feedUrl, String feedTitle) {
		this.controller = controller;
		this.feedUrl = feedUrl;
		this.feedTitle = feedTitle;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			SubscriptionModel.moveFeeds(feedUrl, feedTitle, true);
			// The refresh comes after the move so the list reflects it.
			SubscriptionController.refreshList();
		}

	}

}
