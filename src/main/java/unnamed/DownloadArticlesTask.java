/*
 * Downloads a chosen feed's articles in the background. If any came back, the feed is added to the
 * activity; otherwise a confirm dialog appears, and its positive button adds the feed anyway
 * through ConfirmOpenFeedListener. The progress indicator brackets the blocking download call.
 */
package unnamed;

import android.os.AsyncTask;

import com.selrizo.Strings;
import com.selrizo.gui.rss.podcasts.AddPodcastActivity;
import com.selrizo.rss.Feed;

public class DownloadArticlesTask extends AsyncTask
{
	final AddPodcastActivity activity;

	DownloadArticlesTask(AddPodcastActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		// execute(feed) passes an Object[], which can't be cast to Feed[].
		return downloadFeedArticles((Feed) params[0]);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onArticlesDownloaded((Feed) result);
	}

	protected Feed downloadFeedArticles(Feed... params)
	{
		Feed feed = params[0];

		activity.showProgress();
		feed.downloadArticles();
		activity.hideProgress();

		return feed;
	}

	/**
	 * Runs on the UI thread after the download; a count of zero shows the warning instead of
	 * adding the feed.
	 */
	protected void onArticlesDownloaded(Feed feed)
	{
		if(feed.getArticlesCount() != 0)
			AddPodcastActivity.addFeed(activity, feed);
		else
			ContactRingtoneTools.showDialogSafely(
					Dialogs.confirmDialog(activity, Strings.WARNING, Strings.WARNING_ARTICLES_MISSING, new ConfirmOpenFeedListener(this, feed), true));
	}
}
