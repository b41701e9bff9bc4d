/*
 * Shows the shared subscription model's current feed as a list of its articles, topped by a header
 * with the feed's title, a shortened description, path, URL and article count. A tap opens an info
 * screen for the feed or an article. A long press selects an article and opens an action menu
 * whose first entry depends on that article's state. State changes go through the model, rebind
 * the affected on-screen rows, and save the map. On pause the map is passed to the feed download
 * manager.
 */
package com.selrizo.gui.rss;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.gui.rss.podcasts.PodcastInfoActivity;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

import unnamed.Dialogs;
import unnamed.ArticleItemView;
import unnamed.ArticleListAdapter;
import unnamed.ArticleMenuClickListener;
import unnamed.CancelDownloadsTask;
import unnamed.FeedDownloadManager;
import unnamed.RemoveEpisodeFilesTask;
import unnamed.StringUtils;
import unnamed.SubscriptionModel;

public class SubscriptionDetailsController extends SelriZoActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final int DIALOG_ARTICLE_ACTIONS = 0;
	/**
	 * These are indexes into menuItems. The entry at MENU_ADD_TO_QUEUE is relabelled by
	 * onCreateDialog according to the selected article's state.
	 */
	private static final int MENU_ADD_TO_QUEUE = 0;
	private static final int MENU_ADD_ALL = 1;
	private static final int MENU_SKIP_ALL = 2;
	private static final int MENU_REMOVE_CANCELED = 3;
	TextView titleView;
	TextView descriptionView;
	TextView pathView;
	ListView articleList;
	/**
	 * Because the array is static, every instance shares it. onCreateDialog overwrites its first
	 * entry each time the menu is built, so that label reflects the last article shown.
	 */
	private static final String[] menuItems = { Strings.ADD_TO_QUEUE,
			Strings.ADD_ALL_TO_QUEUE, Strings.SKIP_ALL,
			Strings.REMOVE_CANCELED };
	BaseAdapter adapter;
	/**
	 * This is the chosen article's index in the feed, already shifted by one for the header row:
	 * list position 3 gives article 2.
	 */
	public int selectedPosition;
	/**
	 * This is the shared model that holds the current feed, and every article lookup goes through
	 * its getCurrentFeed.
	 */
	public unnamed.SubscriptionModel downloadManager;

	/**
	 * These static pass-throughs let code outside this class reach the private article and action
	 * methods of a given instance.
	 */
	public static Article getArticleFor(SubscriptionDetailsController instance, int position) {
		return instance.getArticle2(position);
	}

	public static void refreshItem(SubscriptionDetailsController instance, int position) {
		instance.refreshItemAt(position);
	}

	public static void handleStateAction(SubscriptionDetailsController instance) {
		instance.handleStateAction();
	}

	public static void removeCanceled(SubscriptionDetailsController instance) {
		instance.removeCanceledArticles();
	}

	public static void skipAll(SubscriptionDetailsController instance) {
		instance.skipAllArticles();
	}

	public static void startWorkerThread(SubscriptionDetailsController instance) {
		instance.startWorkerThread();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model is fetched before initialize runs, because initialize reads the current feed
		// from it to fill the header.
		downloadManager = unnamed.SubscriptionModel.getInstance();
		initialize();
	}

	public void initialize() {
		adapter = new unnamed.ArticleListAdapter(this);
		// The header is a vertical layout added to the list as a header view, so it scrolls with
		// the articles and takes list position 0.
		LinearLayout headerLayout = new LinearLayout(this);
		AbsListView.LayoutParams headerLP = new AbsListView.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(headerLP);
		headerLayout.setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(this);
		titleView.setLayoutParams(headerLP);
		titleView.setTextAppearance(this, android.R.style.TextAppearance_Medium);

		descriptionView = new TextView(this);
		descriptionView.setLayoutParams(headerLP);
		descriptionView.setSingleLine(true);
		// Marquee ellipsizing keeps the description on one line, with faded edges instead of
		// wrapping.
		descriptionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		descriptionView.setFadingEdgeLength(100);
		descriptionView.setHorizontalFadingEdgeEnabled(true);

		pathView = new TextView(this);
		pathView.setLayoutParams(headerLP);

		headerLayout.addView(titleView);
		headerLayout.addView(descriptionView);
		headerLayout.addView(pathView);

		LinearLayout browser = new LinearLayout(this);
		browser.setOrientation(LinearLayout.VERTICAL);
		articleList = new ListView(this);
		articleList.addHeaderView(headerLayout);
		articleList.setAdapter(adapter);
		articleList.setOnItemLongClickListener(this);
		articleList.setOnItemClickListener(this);

		browser.addView(articleList);

		// A null feed leaves all three header views empty, while the list is still set up.
		Feed feed = downloadManager.getCurrentFeed();

		if (feed != null) {
			titleView.setText(feed.getTitle());
		}

		StringBuilder description = new StringBuilder();
		if (feed != null && !StringUtils.isEmpty((CharSequence) feed.getDescription())) {
			// Descriptions longer than 50 characters are cut to their first 50. A 120-character
			// description shows its first 50 characters, and a 30-character one appears whole.
			String shortDescription = feed.getDescription().length() > 50 ? feed
					.getDescription().substring(0, 50) : feed.getDescription();
			description.append(Strings.DESCRIPTION).append(": ")
					.append(shortDescription);
		}
		descriptionView.setText(description.toString());

		StringBuilder sb = new StringBuilder();
		if (feed != null) {
			// The path, URL and article count go on three lines of a single text view.
			sb.append(Strings.PATH).append(" ").append(feed.getPath())
					.append('\n').append(Strings.URL).append(": ")
					.append(feed.getUrl()).append('\n')
					.append(String.format(Strings.NUMBER_OF_ARTICLES, feed.getArticlesCount()));
		}
		pathView.setText(sb.toString());

		setContentView(browser);
	}

	@Override
	public boolean onItemLongClick(AdapterView av, View v, int position, long id) {

		// ignore item clicks on the header
		if (position != 0) {
			// The header is row 0, so a long press on the first article (position 1) selects index
			// 0.
			selectedPosition = position - 1;
			migrateOptions();
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int position, long id) {
		// Taps are ignored when the current feed's type flag checked here is set; otherwise an
		// info screen is opened.
		if (!this.downloadManager.getCurrentFeed().isMp3tunesFeed()) {
			Intent intent = new Intent(this, PodcastInfoActivity.class);
			Bundle bundle = new Bundle();
			// Position 0 is the header, so the info screen shows the feed itself along with its id
			// and type flag.
			if (position == 0) {
				bundle.putString(
						PodcastInfoActivity.bodyKey,
						this.downloadManager.getCurrentFeed().getDescription());
				bundle.putString(PodcastInfoActivity.headerKey, this.downloadManager.getCurrentFeed().getTitle());
				bundle.putInt(PodcastInfoActivity.idKey, this.downloadManager.getCurrentFeed().getFeedId());
				bundle.putBoolean(PodcastInfoActivity.darKey, this.downloadManager.getCurrentFeed().isMp3tunesFeed());
				intent.putExtras(bundle);
			} else {
				// This applies the same header offset as the long press.
				selectedPosition = position - 1;
				// state 5: download failed with an error message
				if (this.setupFirstRunEncoding().getState() == 5
						&& !StringUtils.isEmpty(this.setupFirstRunEncoding()
								.getErrorMessage())) {
					Dialogs
							.postToast(
									Article.states[5]
											+ ": "
											+ this.setupFirstRunEncoding()
													.getErrorMessage(), this);
					return;
				}
				bundle.putString(PodcastInfoActivity.bodyKey, this.setupFirstRunEncoding()
						.getDescription());
				bundle.putString(PodcastInfoActivity.headerKey, this.setupFirstRunEncoding()
						.getTitle());
				intent.putExtras(bundle);
			}
			this.startActivity(intent);
		}
	}

	private void migrateOptions() {
		// Removing the cached dialog first makes showDialog call onCreateDialog again. The menu is
		// therefore rebuilt for the newly selected article instead of reusing the previous one's
		// labels and title.
		this.removeDialog(DIALOG_ARTICLE_ACTIONS);
		this.showDialog(DIALOG_ARTICLE_ACTIONS);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ARTICLE_ACTIONS:
			// State 2 offers removing the file, states 1 and 5 offer skipping, and any other state
			// offers queuing. handleStateAction branches on the same states, so the label matches
			// the action it runs.
			int state = this.setupFirstRunEncoding().getState();

			if (state == 2) {
				menuItems[MENU_ADD_TO_QUEUE] = Strings.REMOVE_FILE;
			} else if (state == 1) {
				menuItems[MENU_ADD_TO_QUEUE] = Strings.SKIP;
			} else if (state == 5) {
				menuItems[MENU_ADD_TO_QUEUE] = Strings.SKIP;
			} else {
				menuItems[MENU_ADD_TO_QUEUE] = Strings.ADD_TO_QUEUE;
			}
			dialog = Dialogs.listDialog(this, this
					.setupFirstRunEncoding().getTitle(), menuItems,
					new ArticleMenuClickListener(this));
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Returns the article at selectedPosition, which a click must set first. It is read anew on
	 * each call, so it follows later selections.
	 */
	private Article setupFirstRunEncoding() {
		return this.getArticle2(this.selectedPosition);
	}

	private void sendTrace() { 
		   new RemoveEpisodeFilesTask(this).execute();
	}

	private void startWorkerThread() {
		// The cancelling task runs on a new plain thread rather than on the UI thread.
		new Thread(new CancelDownloadsTask(this)).start();
	}

	/**
	 * This is used after changes that touch every article of the feed.
	 */
	private void refreshAllItems() {
		int childCount = articleList.getChildCount();

		// The header, when on screen, is skipped. Only rows currently on screen are rebound, each
		// using the article position stored in its view.
		for (int i = 0; i < childCount; i++) {
			if (!(articleList.getChildAt(i) instanceof ArticleItemView)) {
				continue;
			}
			ArticleItemView aiv = (ArticleItemView) articleList.getChildAt(i);
			int p = aiv.position;
			aiv.bindArticle(this.getArticle2(p), p);
		}
	}

	/**
	 * Only the on-screen row whose stored position equals the given index is rebound. Off-screen
	 * rows are left as they are, and nothing happens if no row matches.
	 */
	private void refreshItemAt(int selectedPosition) {
		int childCount = articleList.getChildCount();

		for (int i = 0; i < childCount; i++) {
			if (!(articleList.getChildAt(i) instanceof ArticleItemView)) {
				continue;
			}
			ArticleItemView aiv = (ArticleItemView) articleList.getChildAt(i);
			if (aiv.position == selectedPosition) {
				aiv.bindArticle(this.getArticle2(selectedPosition),
						selectedPosition);
			}
		}
	}

	private Article getArticle2(int position) {
		// Expects the model to have a current feed.
		return this.downloadManager.getCurrentFeed().getArticle(position);
	}

	/**
	 * Runs the action that the first menu entry names for the selected article's state.
	 */
	private void handleStateAction() {
		int state = this.setupFirstRunEncoding().getState();
		if (state == 2) {
			sendTrace();
		} else if (state == 1) {
			skipArticle();
		} else if (state == 5) {
			skipArticle();
		} else {
			queueArticle();
		}
	}

	private void skipAllArticles() {
		// This is a whole-feed change in the model followed by a rebind of every visible row.
		// Unlike the single-article paths, nothing is saved here.
		this.downloadManager.markArticlesQueued();
		refreshAllItems();
	}

	private void removeCanceledArticles() {
		this.downloadManager.markArticlesNew();
		refreshAllItems();
	}

	private void queueArticle() {
		// Sets state 1, rebinds the row so the change shows at once, then saves the map.
		this.setupFirstRunEncoding().setState(1);
		refreshItemAt(selectedPosition);
		this.downloadManager.saveRssMap();
	}

	private void skipArticle() {
		// Follows the same sequence as queueArticle, but with state 3.
		this.setupFirstRunEncoding().setState(3);
		refreshItemAt(selectedPosition);
		this.downloadManager.saveRssMap();
	}

	@Override
	public void onPause() {
		// The RSS map is handed to the download manager before the activity pauses, so edits made on this
		// screen take effect when leaving it.
		FeedDownloadManager.getInstance().start(this.downloadManager.getRssMap(), this);
		super.onPause();
	}
}
