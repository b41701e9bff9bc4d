/*
 * History tab. Its rows come from HistoryStore rather than from bookmarks and open through the
 * template's tap handling; its only menu action clears the stored history.
 */
package com.selrizo.bookmark;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;

import com.selrizo.Strings;

import unnamed.Dialogs;
import unnamed.HistoryStore;

public class HistoryController extends BookmarkControllerTemplate {
	
	private static final int MENU_REMOVE_HISTORY = 0;
	
	@Override
	protected SavedBookmark[] migrateOptions() {
	
		return HistoryStore.loadHistory();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		
		MenuItem item;

		item = menu.add(Menu.NONE, MENU_REMOVE_HISTORY, Menu.NONE, Strings.REMOVE_HISTORY);
		
		item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
	
		return true;
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled;
		
		switch (item.getItemId()) {
		
		case MENU_REMOVE_HISTORY:
			
			HistoryStore.clearHistory();
			
			// Reloads from the store after clearing, so the list shows what remains, then tells
			// the adapter to redraw.
			setBookmarkItems(migrateOptions());
			
			((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
			
			showHistoryDeletedToast();
			
			handled = true;
			
			break;
			
		default :
			
			handled = false;
		}
		
		return handled;
	}
	
    private void showHistoryDeletedToast() {
    	
    	Dialogs.postToast(Strings.HISTORY_WAS_DELETED, getApplicationContext());
    }	
}
