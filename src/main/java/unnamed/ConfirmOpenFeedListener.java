/*
 * Dialog callback that adds a feed to the activity anyway when the user confirms the warning
 * DownloadArticlesTask shows for a feed with no articles.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.podcasts.AddPodcastActivity;
import com.selrizo.rss.Feed;

class ConfirmOpenFeedListener implements DialogInterface.OnClickListener
{
	final DownloadArticlesTask task;
	final Feed feed;

	ConfirmOpenFeedListener(DownloadArticlesTask task, Feed feed)
	{
		this.task = task;
		this.feed = feed;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// -1 is DialogInterface.BUTTON_POSITIVE; any other button closes the dialog without adding
		// the feed.
		if(i == -1)
			AddPodcastActivity.addFeed(task.activity, feed);
	}
}
