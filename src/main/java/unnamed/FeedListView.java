/*
 * Vertical layout holding a ListView of feeds and, below it, a helper TextView for the empty case.
 * The controller-based constructor builds both children; updateListView and setFeeds swap in a new
 * FeedListAdapter over the given list, and refreshAdapter notifies the current adapter. The
 * one-argument constructor builds no children, so getListView returns null after it.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.gui.rss.SubscriptionController;

import java.util.ArrayList;

public class FeedListView extends LinearLayout {

	Context context;

	private ListView listView;
	private BaseAdapter adapter;
	private TextView emptyText;

	public FeedListView(SubscriptionController context, ArrayList drawableFeeds, String emptyText) {
		super(context);
		this.context = context;
		initView(drawableFeeds, emptyText);
	}

	public FeedListView(Context context) {
		super(context);
		this.context = context;
	}

	public ListView getListView() {
		return listView;
	}

	private void initView(ArrayList drawableFeeds, String emptyText) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams param;

		adapter = createAdapter(drawableFeeds);

		listView = new ListView(getContext());
		listView.setAdapter(adapter);
		param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(3, 0, 3, 0);
		listView.setLayoutParams(param);

		addView(listView);

		/**
		 * Add helper text if list is empty
		 */
		this.emptyText = ViewFactory.createTextView(context);
		this.emptyText.setPadding(10, 10, 10, 10);
		// The helper text is set only when the list starts empty; otherwise the TextView is still
		// added but stays blank.
		if (listView.getCount() == 0) {
			this.emptyText.setText(emptyText);
		}
		addView(this.emptyText);
	}

	public synchronized void updateListView(ArrayList feedList, int itemPos) {
		adapter = createAdapter(feedList);
		listView.setAdapter(adapter);
		// A position outside 0 to size-1 falls back to the first row; for example, itemPos 5 on a
		// 3-item list selects row 0.
		if (itemPos >= 0 && itemPos < feedList.size()) {
			listView.setSelection(itemPos);
		} else {
			listView.setSelection(0);
		}
	}

	public void setFeeds(ArrayList feedList) {
		updateListView(feedList, 0);
	}

	private BaseAdapter createAdapter(ArrayList feedList) {
		BaseAdapter feedAdapter = new FeedListAdapter(this, feedList);
		return feedAdapter;
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// This only ever clears the helper text; nothing here sets it again if the list later
		// becomes empty.
		if (listView != null && listView.getCount() > 0) {
			emptyText.setText("");
		}
	}
}
