/*
 * Bookmarks screen with three tabs, each hosting its own activity: manual bookmarks, history and
 * auto bookmarks. The starting tab comes from an int extra, and each tab indicator is inflated
 * from a small icon-and-label layout.
 */
package com.selrizo.bookmark;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.Strings;

public class BookmarksTabHost extends TabActivity {

	/**
	 * Callers put the tab index here: 0 for bookmarks, 1 for history, 2 for auto bookmarks,
	 * matching the order in which the tabs are added below.
	 */
	public static final String TAB_EXTRA_KEY = "com.selrizo.BookmarksTabHost";
	
	private static final String BOOKMARKS_TAB_TAG = "BOOKMARKS_TAB";

	private static final String HISTORY_TAB_TAG = "HISTORY_TAB";	
	
	private static final String AUTOBOOKMARKS_TAB_TAG = "AUTOBOOKMARKS_TAB";	
	
	TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		setTitle(Strings.BOOKMARKS);
		
		// Holds -1 when the extra is missing.
		int selectedTab = getIntent().getIntExtra(TAB_EXTRA_KEY, -1);

		
		tabHost = getTabHost();
		
		tabHost.setup();

		Resources res = getResources();
		
		TabHost.TabSpec spec;
		Intent intent;

		spec = tabHost.newTabSpec(BOOKMARKS_TAB_TAG);
		View bookmarksView = createTabIndicator(Strings.BOOKMARKS, res.getDrawable(R.drawable.ic_menu_star_32));
		spec.setIndicator(bookmarksView);
		intent = new Intent(this, BookmarkController.class);
		spec.setContent(intent);

		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(HISTORY_TAB_TAG);
		View historyView = createTabIndicator(Strings.HISTORY, res.getDrawable(R.drawable.ic_dialog_time));
		spec.setIndicator(historyView);
		intent = new Intent(this, HistoryController.class);
		spec.setContent(intent);
		
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(AUTOBOOKMARKS_TAB_TAG);
		View autobms = createTabIndicator(Strings.AUTO_BOOKMARKS, res.getDrawable(android.R.drawable.ic_dialog_info));
		spec.setIndicator(autobms);
		intent = new Intent(this, AutoBookmarkController.class);
		spec.setContent(intent);
		
		tabHost.addTab(spec);					
		// TabHost ignores an out-of-range index such as -1, so the first tab, made current when it
		// was added, stays selected.
		tabHost.setCurrentTab(selectedTab);
		
		setContentView(tabHost);
	}

	private View createTabIndicator(String text, Drawable icon) {

		// Inflates with the application context and no parent, so the layout's root parameters are
		// not applied.
		Context ctx = getApplicationContext();
		
		LinearLayout view = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.tab_layout, null);

		TextView label = (TextView) view.findViewById(R.id.tabText);

		label.setText(text);

		ImageView iconView = (ImageView) view.findViewById(R.id.tabIcon);

		iconView.setImageDrawable(icon);

		return view;		
	}
}
