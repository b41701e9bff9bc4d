/*
 * Lists the downloaded episodes of the feed whose id was set, rebuilding the titles and their file
 * paths on every resume; a tap hands those paths to the player as a playlist rooted at the feed
 * path and plays the tapped position.
 */
package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded episodes of one DAR.fm feed, by title; a tap plays the feed's folder from that
 * episode on.
 */
public class EpisodeListFragment extends ListFragment {
	private long feedId;
	private String feedPath;
	private String feedTitle;
	/**
	 * Parallel to the adapter's titles: index i of both is the same episode, which is why a list
	 * position can select a track.
	 */
	private final List<String> paths = new ArrayList<String>();

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	public void setFeedPath(String feedPath) {
		this.feedPath = feedPath;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared first so a resume does not append the same episodes a second time.
		paths.clear();
		List<String> titles = new ArrayList<String>();
		for (Object stored : RSSMap.getInstance().getMp3tunesFeeds()) {
			Feed feed = (Feed) stored;
			if (feed.getFeedId() == feedId) {
				feedTitle = feed.getTitle();
				for (Object article : feed.getArticles()) {
					if (((Article) article).getState() == Article.STATE_DOWNLOADED) {
						titles.add(((Article) article).getTitle());
						paths.add(FeedDownloadManager.buildFilePath(feed, (Article) article));
					}
				}
			}
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		PlayerServiceClient.setPlaylistModel(PlaylistManager.getInstance().createPlaylistWithRoot(feedTitle, feedPath, paths));
		PlayerServiceClient.setTrackByPosition(position);
		PlayerServiceClient.play();
	}
}
