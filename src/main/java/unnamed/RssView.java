package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

/**
 * The plain feed screen: refresh and download buttons over a list that shows the feeds, or, once
 * one is chosen, a row leading back followed by its episodes and their states.
 */
public class RssView extends LinearLayout {

	public final Button refreshButton;
	public final Button downloadButton;
	public final ListView list;
	public final BaseAdapter adapter;
	public Feed selectedFeed;
	final RssModel model;

	public RssView(Context context, RssModel model) {
		super(context);
		this.model = model;
		setOrientation(VERTICAL);
		refreshButton = ViewFactory.createButtonWithText(Strings.UPDATE, context);
		downloadButton = ViewFactory.createButtonWithText(RssModel.downloading ? Strings.BTN_STOP_DOWNLOAD : Strings.BTN_START_DOWNLOAD, context);
		list = new ListView(context);
		adapter = new RssListAdapter(this);
		list.setAdapter(adapter);
		addView(refreshButton);
		addView(downloadButton);
		addView(list);
	}

	public void setSelectedFeed(Feed feed) {
		selectedFeed = feed;
	}

	public void clear() {
		selectedFeed = null;
		adapter.notifyDataSetInvalidated();
	}

	public void update() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Row texts: the feed titles, or the chosen feed's title and then its episodes.
	 */
	String getRowText(int position) {
		if (selectedFeed == null) {
			return ((Feed) model.feeds.get(position)).getTitle();
		}
		if (position == 0) {
			return Strings.BACK + ": " + selectedFeed.getTitle();
		}
		Article article = selectedFeed.getArticle(position - 1);
		return article.getTitle() + " (" + Article.states[article.getState() < 0 ? 0 : article.getState()] + ")";
	}

	int getRowCount() {
		return selectedFeed == null ? model.feeds.size() : selectedFeed.getArticlesCount() + 1;
	}

	View getRowView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : ViewFactory.createTextView(getContext());
		row.setPadding(8, 12, 8, 12);
		row.setText(getRowText(position));
		return row;
	}
}
