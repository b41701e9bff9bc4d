/*
 * Base activity for a list of saved bookmarks. onCreate asks the subclass for the rows through
 * migrateOptions, builds a fast-scrolling ListView with its adapter, and then lets
 * setupFirstRunEncoding attach listeners. Tapping a row runs openItem. It checks that the bookmark
 * is not stale, that its playlist root or root folder matches, and that the file exists. It then
 * starts BookmarkSelectTask on a new thread and closes the activity.
 */
package com.selrizo.bookmark;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.playback.idl.Bookmark;

import java.io.File;

import unnamed.BookmarkListAdapter;
import unnamed.BookmarkSelectTask;
import unnamed.Dialogs;
import unnamed.PlayerServiceClient;
import unnamed.PlaylistManager;
import unnamed.StringUtils;

public abstract class BookmarkControllerTemplate extends SelriZoActivity implements AdapterView.OnItemClickListener {
	
	public SavedBookmark [] bookmarkItems;
	
	protected ListView list;
	
	/**
	 * Lets code outside this class reach the private openBookmark.
	 */
	public static void openBookmarkFrom(BookmarkControllerTemplate ctrl, SavedBookmark item) {
		
		ctrl.openBookmark(item);
	}
	
	protected void setBookmarkItems(SavedBookmark [] items) {
		
		this.bookmarkItems = items;
	}
	
	
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
   
    	
    	setTitle(Strings.BOOKMARKS);
    	
    	// The subclass supplies the rows; the list view and adapter are built only after the items
    	// are set.
    	SavedBookmark [] bookmarks = migrateOptions();
    	
    	setBookmarkItems(bookmarks);
    	
    	createListView();
    	
    	setContentView(list);
    	
    	// Must run after createListView, since the listeners are attached to list.
    	setupFirstRunEncoding();
    }    
    
    protected abstract SavedBookmark[] migrateOptions();
    
    
    
    private void createListView() {
    	
    	list = new ListView(this);
    	
    	list.setAdapter(new BookmarkListAdapter(this));
    	
    	list.setFastScrollEnabled(true);
    }
    
    protected void setupFirstRunEncoding() {
    	
    	list.setOnItemClickListener(this);
    }
    
    private void openBookmark(SavedBookmark bookmark) {
		
    	PlayerServiceClient.setPlaylist(null, bookmark.bookmark);
		
		if (Options.rewindOnBookmark) {

			// Rewinds by intervalRewindOnBookmark times 1000 before the saved position; for
			// example, position 90000 with interval 10 seeks to 80000.
			PlayerServiceClient.seekTo(bookmark.bookmark.position - 1000 * Options.intervalRewindOnBookmark);
		}	    	
	}

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

    	openItem(position);
    }

	public void openItem(int index) {

		SavedBookmark item = bookmarkItems[index];

		// A stale bookmark only shows a toast and leaves the activity open.
		if (item.stale) {

			if (item.bookmark != null) {

				String cannotFindFile = Strings.CANNOT_FIND_FILE +  item.bookmark.curItem;
				
				Dialogs.postToast(cannotFindFile, this);
				
				Log.d("SELRIZO", cannotFindFile);
				Log.d("SELRIZO", item.toString());
			}

		} else {
			
			Bookmark bookmark = item.bookmark;
			
			// Opening is allowed when the named playlist root is found or the item lies under the
			// saved root folder. An empty curItem skips the file-existence check.
			boolean rootFound = PlaylistManager.getInstance().setPlaylistRootByName(bookmark.curPlaylistName, bookmark.curItem);
			
			boolean rootCompare = !StringUtils.isEmpty(bookmark.rootFolder) && bookmark.curItem.startsWith(bookmark.rootFolder);
			
			if (rootFound || rootCompare) {
			
				if (StringUtils.isEmpty(bookmark.curItem) || new File(bookmark.curItem).exists() ) {
						
					new Thread(new BookmarkSelectTask(this, item)).start();
					
				} else {
					
					String cannotFindFile = Strings.CANNOT_FIND_FILE +  bookmark.curItem;
					
					Dialogs.postToast(cannotFindFile, this);
					
					Log.d("SELRIZO", cannotFindFile);
					Log.d("SELRIZO", item.toString());
				}		

			} else {

				String cannotOpenBookmark = Strings.CANNOT_OPEN_BOOKMARK + bookmark.curItem;
				
				Dialogs.postToast(cannotOpenBookmark , this);
				
				Log.d("SELRIZO", cannotOpenBookmark);
				Log.d("SELRIZO", item.toString());
			}			
			
			// Closes the list after any non-stale attempt, including a failed one.
			finish();
		}		
	}	  		
}
