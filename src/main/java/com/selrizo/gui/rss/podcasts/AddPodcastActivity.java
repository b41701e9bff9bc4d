/*
 * Lets the user search for podcast feeds and subscribe to a chosen result. The search button calls
 * refresh, which checks for a network and a non-empty query before starting AddFeedTask, and the
 * static accessors let other classes read and replace this activity's screen and search results.
 * Tapping a result records its position and shows a one-item "Add" dialog whose
 * FeedDownloadClickListener receives a clone of that feed. Subscribing adds the feed to
 * SubscriptionModel, refreshes the subscription list and starts FeedDownloadManager over the whole
 * RSS map.
 */
package com.selrizo.gui.rss.podcasts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Feed;

import java.util.List;

import unnamed.AddFeedTask;
import unnamed.AppConstants;
import unnamed.Dialogs;
import unnamed.FeedDownloadClickListener;
import unnamed.FeedDownloadManager;
import unnamed.FeedSearchView;
import unnamed.IoUtils;
import unnamed.Refreshable;
import unnamed.StringUtils;
import unnamed.SubscriptionModel;

public class AddPodcastActivity extends SelriZoActivity implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemClickListener, Refreshable {

	private FeedSearchView screen;
	/**
	 * Raw list of Feed objects; it stays null until setSearchResults runs, and while it is null
	 * onCreateDialog returns no dialog.
	 */
	private List searchResults = null;
	public static final String MOST_RECENT_PATH = AppConstants.APP_DIR
			+ "/PodcastMostRecent.txt";
	private final static int DIALOG_NONE = 0;
	/**
	 * The id passed to removeDialog and showDialog and matched in onCreateDialog.
	 */
	private final static int DIALOG_ADD = 0;
	/**
	 * A single entry, so the result dialog offers only the add action.
	 */
	private final static String[] dialogItems = new String[]{Strings.ADD};
	/**
	 * Set by onItemClick before showDialog, so onCreateDialog knows which result to build the
	 * dialog for.
	 */
	private int selectedIndex;

	public static FeedSearchView getScreen(AddPodcastActivity activity) {
		return activity.screen;
	}

	/**
	 * Returns the list it stored, so a caller can assign and use it in one expression.
	 */
	public static List setSearchResults(AddPodcastActivity activity, List searchResults) {
		activity.searchResults = searchResults;
		return searchResults;
	}

	/**
	 * Gives code outside the class access to the private subscribe steps.
	 */
	public static void addFeed(AddPodcastActivity activity, Feed feed) {
		activity.subscribe(feed);
	}

	public static List getSearchResults(AddPodcastActivity activity) {
		return activity.searchResults;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screen = new FeedSearchView(this);
		setContentView(screen);
		screen.setup(AddPodcastActivity.MOST_RECENT_PATH);
		screen.setSearchClickListener(this);
		screen.setItemClickListener(this);
		screen.getSearchField().getTextView().setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Once the search field has gained focus, the keyboard is forced visible; losing focus
			// does not reset this mode.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(screen.getSearchButton())) {
			refresh();
		}
	}

	private void initialize() {
	}

	/**
	 * The search and download tasks call this from their worker threads, so the dialog is shown on
	 * the UI thread.
	 */
	@Override
	public void showProgress() {
		runOnUiThread(() -> super.showProgress());
	}

	public void hideProgress() {
		// Posted to the UI thread like showProgress, so it can be called from a worker thread.
		runOnUiThread(() -> dismissDialog());
	}

	@Override
	public void refresh() {
		// The network is checked first, so with no connection an empty query still gets the
		// no-connection toast.
		if (!IoUtils.isNetworkConnected(this)) {
			Dialogs.postToast(Strings.MESSAGE_NO_CONNECTION, this);
		} else if (StringUtils.isEmpty(screen.getSearchText())) {
			Dialogs.postToast(Strings.MESSAGE_EMPTY_SEARCH_QUERY, this);
		} else {
			new AddFeedTask(this).execute();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedIndex = position;
		// Removing the managed dialog first makes onCreateDialog run again, so the dialog shows
		// the newly tapped feed rather than the first one that was cached under the same id.
		removeDialog(DIALOG_ADD);
		showDialog(DIALOG_ADD);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (this.searchResults != null) {
			// The clicked list position indexes searchResults directly.
			Feed feed = (Feed) this.searchResults.get(selectedIndex);
			if (feed != null) {
				// clone for appropriate download dialog callbacks
				feed = feed.clone();
				switch (id) {
					case DIALOG_ADD:
						dialog = Dialogs.listDialog(this, feed.getTitle(), dialogItems,
								new FeedDownloadClickListener(this, feed));
						break;
				}
			}
		}
		return dialog;
	}

	private void subscribe(Feed feed) {
		feed.initPath();
		feed.initArticlesState();
		SubscriptionModel.getInstance().addFeedAuto(feed, true);
		SubscriptionController.refreshList();
		Dialogs.postToast(Strings.PODCAST_ADDED, this);
		// Downloads are started for every feed in the subscription map, not only the new one, with
		// this activity passed along.
		FeedDownloadManager.getInstance().start(SubscriptionModel.getInstance().getRssMap(),
				this);
	}
}
