package unnamed;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.selrizo.rss.Feed;
import com.selrizo.rss.RSSMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAR.fm programs tab: the stored DAR.fm feeds by title, read again each time it shows.
 */
public class ProgramsFragment extends ListFragment {
	protected final List<Feed> feeds = new ArrayList<Feed>();

	@Override
	public void onResume() {
		super.onResume();
		feeds.clear();
		List<String> titles = new ArrayList<String>();
		for (Object feed : RSSMap.getInstance().getMp3tunesFeeds()) {
			if (shows((Feed) feed)) {
				feeds.add((Feed) feed);
				titles.add(((Feed) feed).getTitle());
			}
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	boolean shows(Feed feed) {
		return true;
	}
}
