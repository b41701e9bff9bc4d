package unnamed;

import java.util.ArrayList;

/**
 * Adapter for the feed list view.
 */
class FeedListAdapter extends BaseFeedAdapter {

	final FeedListView feedView2;

	/**
	 * Keeps its own reference to the view besides the one in the base class.
	 */
	FeedListAdapter(FeedListView feedView, ArrayList feeds) {
		super(feedView, feeds);
        this.feedView2 = feedView;
	}
}
