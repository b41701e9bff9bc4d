/*
 * Narrows the inherited programs list through shows, and turns a tapped row's feed into an Intent
 * for DarfmEpisodeListActivity that carries its id, path, title and this class's name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrizo.darfm.DarfmEpisodeListActivity;
import com.selrizo.rss.Feed;

/**
 * The downloaded programs tab: the DAR.fm feeds with downloaded episodes; a tap opens them.
 */
public class FeedsFragment extends ProgramsFragment {

	@Override
	boolean shows(Feed feed) {
		// Only a count above zero keeps a feed.
		return feed.downloadedArticles() > 0;
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		Feed feed = feeds.get(position);
		// The cast selects the long overload of putExtra, so the id must be read back as a long;
		// the parent tag is the simple class name, "FeedsFragment".
		startActivity(new Intent(getActivity(), DarfmEpisodeListActivity.class)
				.putExtra(DarfmEpisodeListActivity.EXTRA_FEED_ID, (long) feed.getFeedId())
				.putExtra(DarfmEpisodeListActivity.EXTRA_FEED_PATH, feed.getPath())
				.putExtra(DarfmEpisodeListActivity.EXTRA_TITLE, feed.getTitle())
				.putExtra(DarfmEpisodeListActivity.EXTRA_PARENT_TAG, getClass().getSimpleName()));
	}
}
