/*
 * Shows an ActionListView as the whole screen, with item clicks handled by ActionItemClickListener
 * and an options menu holding a single search item that opens the list's search. On each resume
 * the adapter is told its data changed, so edits made in other screens appear when the user
 * returns.
 */
package com.selrizo.gui.options.actionslist;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;

import unnamed.ActionItemClickListener;
import unnamed.ActionListView;

/**
 * Controller for controls list.
 */
public class ActionsListController extends SelriZoActivity {

	public ActionListView listView;
	/**
	 * Id of the search menu item, equal to Menu.NONE.
	 */
	private static final int STOPWORDS_MENU_ID = Menu.NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.HOTKEYS_AND_ACTIONS);
		this.initialize();
	}

	/**
	 * Called from onCreate after the title is set, so subclasses can override it to supply a
	 * different view.
	 */
	protected void initialize() {
		this.listView = new ActionListView(this);
		this.listView.setOnItemClickListener(new ActionItemClickListener(this));
		this.setContentView(this.listView);
	}

	@Override
	protected void onResume() {
		// The cast requires ActionListView's adapter to be a BaseAdapter.
		super.onResume();
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem i = menu.add(Menu.NONE, STOPWORDS_MENU_ID, 0,Strings.SEARCH);
		i.setIcon(android.R.drawable.ic_search_category_default);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean selected = true;
		switch (item.getItemId()) {
		case STOPWORDS_MENU_ID:
			this.listView.showSearch();
			break;
		default:
			// Unknown items return false without calling the superclass.
			selected = false;
		}
		return selected;
	}

}
