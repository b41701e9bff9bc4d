/*
 * Search screen that stacks a history-backed text field, a search button, a result list, a status
 * label and a footer vertically. setup must be called after construction, because it stores the
 * hint and adds the children. The getters create each child lazily, so the hint has to be stored
 * before getSearchField first runs. getSearchText and the two listener setters use fields that
 * exist only after setup, or the matching getter, has run.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.Strings;

import java.util.List;

public class FeedSearchView extends LinearLayout
{
	private Button searchButton;
	private TextView statusLabel;
	private ListView listView;
	private BaseAdapter opmlAdapter;
	/**
	 * Read directly by FeedSearchAdapter and replaced as a whole by setFeeds.
	 */
	List feeds;
	private TextView footerView;
	private AutoCompleteHistoryView searchField;
	private String searchHint = "";

	public FeedSearchView(Context context)
	{
		super(context);
	}

	public void setup(String searchHint)
	{
		this.searchHint = searchHint;

		setOrientation(VERTICAL);

		this.addView(getSearchField());
		this.addView(getSearchButton());

		listView = new ListView(getContext());		
		this.addView(listView);

		this.addView(getStatusLabel());
		this.addView(getFooterView());
	}

	public void setFeeds(List feeds)
	{
		this.feeds = feeds;

		// A new adapter on every call makes the list reread the newly stored feeds.
		opmlAdapter = new FeedSearchAdapter(this);
		this.listView.setAdapter(opmlAdapter);
	}

	public AutoCompleteHistoryView getSearchField()
	{
		if(searchField == null) {
			searchField = new AutoCompleteHistoryView(getContext(), searchHint);
			searchField.setText("");
		}
		return searchField;
	}

	public Button getSearchButton()
	{
		if(searchButton == null) {
			searchButton = new Button(getContext());
			searchButton.setText(Strings.SEARCH);
		}
		return searchButton;
	}

	public TextView getStatusLabel()
	{
		if(statusLabel == null)
			statusLabel = new TextView(getContext());
		return statusLabel;
	}

	public TextView getFooterView()
	{
		if(footerView == null) {
			footerView = new TextView(getContext());

		}
		return footerView;
	}

	public String getSearchText()
	{
		return searchField.getText();
	}

	public void setSearchClickListener(View.OnClickListener l)
	{
		searchButton.setOnClickListener(l);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener l)
	{
		listView.setOnItemClickListener(l);
	}

}
