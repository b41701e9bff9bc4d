/*
 * Activity that lists the user's own bookmarks, the ones whose auto flag is false. It keeps the
 * full set loaded from both groups in bookmarks and shows a filtered copy in bookmarkItems. Every
 * change (stale removal, delete, remove all, rename) rebuilds a list from the full set and hands
 * it to saveBookmarks, which refilters, refreshes the adapter and saves on a background thread.
 * Menu actions open confirmation dialogs unless the matching Options flag skips them.
 * AutoBookmarkController reuses all of this by overriding the filter and the flag it passes to the
 * shared helpers.
 */
package com.selrizo.bookmark;

import android.app.Dialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.BookmarkCancelClickListener;
import unnamed.BookmarkDismissClickListener;
import unnamed.BookmarkMenuClickListener;
import unnamed.BookmarkSaveTask;
import unnamed.Dialogs;
import unnamed.PlayerServiceClient;

public class BookmarkController extends BookmarkControllerTemplate implements
		AdapterView.OnItemLongClickListener {

	/**
	 * Row index of the last long-pressed item, read when the item dialog is built.
	 */
	public int selectedPosition;

	/**
	 * Full loaded set, including both groups. bookmarkItems holds only the rows shown here,
	 * filtered from this array by selectBookmarks.
	 */
	SavedBookmark[] bookmarks;

	private static final int MENU_REMOVE_STALE = 0;

	private static final int MENU_REMOVE_ALL = 1;
	
	private static final int DIALOG_ITEM = 0;
	
	private static final int DIALOG_STALE = 1;
	
	private static final int DIALOG_REMOVE_ALL = 2;		
	
	private static final int ITEM_PLAY = 0;
	
	private static final int ITEM_REMOVE = 1;
	
	private static final int ITEM_REMOVE_STALE = 2;
	
	private static final int ITEM_SET_NAME = 3;
	
	private static final String[] itemLabels = new String[] { 
		Strings.PLAY, 
		Strings.REMOVE,			
		Strings.REMOVE_STALE_BOOKMARKS,
		Strings.SET_BOOKMARK_NAME };
	
	/**
	 * Lets outside code start stale removal, with the same confirmation rules as the menu item.
	 */
	public static void requestStaleRemoval(BookmarkController ctrl) {
		
		ctrl.sendTrace();
	}
	
	@Override
	protected SavedBookmark[] migrateOptions() {
		
		// The full set is kept so that saves write the other group's bookmarks back unchanged.
		bookmarks = PlayerServiceClient.loadBookmarks();
		
		return selectBookmarks(bookmarks);
	}

	/**
	 * Keeps the entries whose auto flag is false; AutoBookmarkController overrides this to keep
	 * the other group.
	 */
	protected SavedBookmark[] selectBookmarks(SavedBookmark[] bookmarks) {

		ArrayList list = new ArrayList();

		for (int i = 0; i < bookmarks.length; i++) {

			if (!bookmarks[i].auto) {

				list.add(bookmarks[i]);
			}
		}

		return (SavedBookmark[]) list.toArray(new SavedBookmark[list.size()]);
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		setTitle(Strings.BOOKMARKS);

		MenuItem item;

		item = menu.add(Menu.NONE, MENU_REMOVE_STALE, Menu.NONE, Strings.REMOVE_STALE_BOOKMARKS);
		
		item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		
		// Order 1 places remove-all after remove-stale.
		item = menu.add(Menu.NONE, MENU_REMOVE_ALL, 1, Strings.REMOVE_ALL_BOOKMARKS);
		
		item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);		

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;

		switch (item.getItemId()) {

		case MENU_REMOVE_STALE:

			sendTrace();

			break;

		case MENU_REMOVE_ALL:

			confirmRemoveAll();

			break;

		default:

			handled = false;

			break;
		}

		return handled;
	}
	
	/**
	 * Removes stale bookmarks at once when the user chose to skip the confirmation; otherwise it
	 * shows the warning dialog.
	 */
	private void sendTrace() {
		
		if (Options.skipDeleteStaleBookmarksConfirmation) {
			
			initialize();
			
		} else {
			
			// removeDialog discards the managed dialog, so onCreateDialog builds it again with the
			// current option values.
			removeDialog(DIALOG_STALE);
			showDialog(DIALOG_STALE);
		}
	}
	
	public void showItemMenu(int position) {
		
		Dialog d = Dialogs.setBookmarkNameDialog(this, position, this);
		
		d.show();
	}

	private void confirmRemoveAll() {

		if (Options.skipDeleteAllBookmarksConfirmation) {

			deleteBookmark(-1);

		} else {
			
			removeDialog(DIALOG_REMOVE_ALL);
			showDialog(DIALOG_REMOVE_ALL);
		}
	}
	
	@Override
	protected void setupFirstRunEncoding() {
		
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);	
	}
	
	/**
	 * Runs stale removal for this group; subclasses pass their own flag.
	 */
	public void initialize() {
		
		removeByFlag(false);
	}
	
	/**
	 * Drops only bookmarks that are stale and belong to the given group. Everything else,
	 * including the whole other group, is kept, sorted by SavedBookmark's natural order and saved.
	 */
	protected final void removeByFlag(boolean auto) {
		
		ArrayList list = new ArrayList();

		for (int i = 0; i < bookmarks.length; i++) {

			if (!bookmarks[i].stale || bookmarks[i].auto != auto) {

				list.add(bookmarks[i]);
			}
		}
		
		Collections.sort(list);
		
		Iterator iter = list.iterator();
		
		while (iter.hasNext()) {
			
			Log.e("SELRIZO", "BM: " + ((SavedBookmark)iter.next()).title);
		}
		saveBookmarks(list, true);
	}
	
	public void deleteBookmark(int index) {
	
		removeMatching(index, false);
	}

	
	protected void renameBookmark(int index, String name) {
		
		renameMatching(index, false, name);
	}
	
	/**
	 * Index -1 removes the whole group. Otherwise index refers to the displayed bookmarkItems, and
	 * that object is removed from the full set by identity; this works because the filter copies
	 * references.
	 */
	protected final void removeMatching(int index, boolean auto) {
		
		SavedBookmark selected = index != -1 ? bookmarkItems[index] : null;
		
		ArrayList list = new ArrayList();
		
		for (SavedBookmark b : bookmarks) {

			if (selected != null ? b != selected : b.auto != auto) {

				list.add(b);
			}
		}

		saveBookmarks(list, true);		
	}
	
	/**
	 * Uses the same matching as removeMatching, but matches are renamed in place through their
	 * note field and kept, so the order does not change. Index -1 renames every bookmark of the
	 * group.
	 */
	protected final void renameMatching(int index, boolean auto, String name) {
		
		SavedBookmark selected = index != -1 ? bookmarkItems[index] : null;
		
		ArrayList list = new ArrayList();
		
		for (SavedBookmark b : bookmarks) {
			
			if (selected != null ? b != selected : b.auto != auto) {

				list.add(b);
				
			} else {
				
				b.note = name;
				
				list.add(b);
			}
		}

		saveBookmarks(list, true);		
	}	
	
	/**
	 * Replaces the full set, refilters the displayed rows and refreshes the list, then writes the
	 * full array on a background thread. update is passed to BookmarkSaveTask as given.
	 */
	private void saveBookmarks(List list, boolean update) {

		SavedBookmark[] array = (SavedBookmark[]) list.toArray(new SavedBookmark[list.size()]);

		bookmarks = array;
		
		setBookmarkItems(selectBookmarks(bookmarks));
		
		((BaseAdapter) this.list.getAdapter()).notifyDataSetChanged();

		new Thread(new BookmarkSaveTask(this, array, update)).start();
	}

	/**
	 * These public wrappers go through the overridable methods, so a subclass's group applies.
	 */
	public void deleteItem(int index) {
		
		deleteBookmark(index);
	}
	
	public void renameItem(int index, String newName) {
		
		renameBookmark(index, newName);
	}	
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
	
		// Stored before the dialog is shown, because onCreateDialog reads it to title the menu.
		selectedPosition = position;
		
		// Dropping the old dialog forces onCreateDialog to rebuild it with the title for the new
		// position.
		removeDialog(DIALOG_ITEM);
		showDialog(DIALOG_ITEM);
		
		return true;
	}

	
	
	@Override
	public Dialog onCreateDialog(int dialogId) {
		
		Dialog dialog = null;
		
		switch (dialogId) {
		
		case DIALOG_ITEM:
			dialog = Dialogs.listDialog(this, bookmarkItems[selectedPosition].title, itemLabels, new BookmarkMenuClickListener(this));
			break;
			
		case DIALOG_STALE:
			
			dialog = Dialogs.taggedCheckBoxDialog(this,
					Strings.WARNING,
					Strings.REMOVE_STALE_BOOKMARKS_CONFIRMATION,
					Strings.DONT_ASK_AGAIN,
					Options.skipDeleteStaleBookmarksConfirmation, 
					new BookmarkDismissClickListener(this),
					"skipDeleteStaleBookmarksConfirmation").create();
			
			break;
			
		case DIALOG_REMOVE_ALL:
			dialog = Dialogs.taggedCheckBoxDialog(this, 
					Strings.WARNING, 
					Strings.REMOVE_ALL_BOOKMARKS_CONFIRMATION, 
					Strings.DONT_ASK_AGAIN,
					Options.skipDeleteAllBookmarksConfirmation, 
					new BookmarkCancelClickListener(this),
					"skipDeleteAllBookmarksConfirmation").create();
				
		    break;			
			
		
		}

		return dialog;		 	
	}
}
