/*
 * Runs a podcast search off the UI thread and hands the results back to the add-podcast screen.
 * The background step reads the search text, records it in the search field's history, and asks a
 * FeedFinder for a direct feed URL. If there is none, the finder's parsed entries become the
 * results; otherwise that one feed is parsed. The result list is stored on the activity, and
 * onPostExecute pushes it into the screen and hides the progress indicator shown at the start.
 */
package unnamed;

import android.os.AsyncTask;

import com.selrizo.gui.rss.podcasts.AddPodcastActivity;
import com.selrizo.rss.Feed;

import java.util.ArrayList;
import java.util.List;

public class AddFeedTask extends AsyncTask
{
	final AddPodcastActivity activity;

	public AddFeedTask(AddPodcastActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The listener argument is not kept, so this constructor behaves like the one-argument form.
	 */
	public AddFeedTask(AddPodcastActivity activity, FeedDownloadClickListener feedDownloadClickListener)
	{
		this(activity);
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return parseFeedInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onFeedsParsed((List) result);
	}

	protected List parseFeedInBackground(Object... params)
	{
		activity.showProgress();

		FeedFinder feedFinder = new FeedFinder(AddPodcastActivity.getScreen(activity).getSearchText());
		AddPodcastActivity.getScreen(activity).getSearchField().addEntry(AddPodcastActivity.getScreen(activity).getSearchText());
		String feedUrl = feedFinder.findFeedUrl();

		// An empty URL means the text did not resolve to a single feed, so the finder's own entry
		// list becomes the result set.
		if(feedUrl.equals("")) {
			AddPodcastActivity.setSearchResults(activity, feedFinder.parseEntries());
		} else {
			FeedParser parser = new FeedParser();
			// Results are reset to a fresh list before parsing, so a feed missing its URL or title
			// leaves an empty list rather than stale results.
			AddPodcastActivity.setSearchResults(activity, new ArrayList());
			Feed feed = parser.parseFeed(feedUrl, true);
			if(feed.getUrl() != null && feed.getTitle() != null)
				AddPodcastActivity.getSearchResults(activity).add(feed);
		}
		return AddPodcastActivity.getSearchResults(activity);
	}


	/**
	 * The screen is refreshed from the activity's stored results, which is the same list the
	 * background step returned.
	 */
	protected void onFeedsParsed(List list)
	{
		AddPodcastActivity.getScreen(activity).setFeeds(AddPodcastActivity.getSearchResults(activity));
		activity.hideProgress();
	}
}
