package unnamed;

import android.os.AsyncTask;

import com.selrizo.gui.rss.AddSubscriptionActivity;
import com.selrizo.rss.Feed;

/**
 * Reads the feed at the address typed on the subscription screen, without its items, and reports
 * it to the screen; null when nothing with a title and url came back.
 */
public class CheckFeedTask extends AsyncTask {

	final AddSubscriptionActivity activity;

	public CheckFeedTask(AddSubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Feed feed = new FeedParser().parseFeed(activity.urlInput.getText().toString(), true);
		activity.onFeedChecked(feed.isValidFeed() ? feed : null);
		return null;
	}
}
