package unnamed;

import com.selrizo.gui.rss.AddSubscriptionActivity;
import com.selrizo.rss.Feed;

/**
 * Shows a checked feed on the subscription screen, on the UI thread.
 */
public class FeedResultRunnable implements Runnable {

	final AddSubscriptionActivity activity;
	final Feed feed;

	public FeedResultRunnable(AddSubscriptionActivity activity, Feed feed) {
		this.activity = activity;
		this.feed = feed;
	}

	@Override
	public void run() {
		AddSubscriptionActivity.setFeed(activity, feed);
	}
}
