/*
 * Dialog callback that starts a DownloadArticlesTask for its feed when the entry with id 0 is
 * clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.podcasts.AddPodcastActivity;
import com.selrizo.rss.Feed;

public class FeedDownloadClickListener implements DialogInterface.OnClickListener
{
	final AddPodcastActivity activity;
	final Feed feed;

	public FeedDownloadClickListener(AddPodcastActivity activity, Feed feed)
	{
		this.activity = activity;
		this.feed = feed;
	}

	@Override
	public void onClick(DialogInterface arg0, int id)
	{
		// Only id 0 starts a download and every other id is ignored; the feed goes in as the
		// single execute argument, which the task reads as params[0].
		switch (id) {
			case 0:
				new DownloadArticlesTask(activity).execute(feed);
				break;
		}
	}
}
