/*
 * Builds and shows the long-press context menu for one playlist row, running on the UI thread. It
 * walks the configured menu items in their stored order and keeps each checked CheckableItem whose
 * description matches a known key. Each kept item becomes a NamedTask that holds this runnable as
 * owner, so the task can reach the view and row position when it runs. The task labels become the
 * dialog entries, and the same task list goes to ContextMenuClickListener. The dialog title is the
 * row track's visual name when the adapter item is a PlaylistItem.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.playback.idl.PlaylistItem;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runnable for building menu in runOnUiThread
 *
 */
class ContextMenuRunnable implements Runnable{
	
	final PlaylistListView view;
	final View anchorView;
	final int position;
	
	ContextMenuRunnable(PlaylistListView pl, View anchor, int pos){
		view = pl;
		anchorView = anchor;
		position = pos;
	}

	@Override
	public void run() {
		ArrayList<NamedTask> sublist = new ArrayList<NamedTask>();
		
		// Items that are not CheckableItem, are unchecked, or have a description that matches no
		// branch add nothing, so the menu can be shorter than the configured list.
		for (OptionItem mi : (LinkedList<OptionItem>) MenuOrderManager.playlistMenuItems) {
			if (mi instanceof CheckableItem) {
				CheckableItem mif = (CheckableItem) mi;
				
				if (mif.checked) {
					
					if (mif.description.equals("MENU_RATING")) {
						sublist.add(new SetRatingAction(this, Strings.SET_RATING));
						
					} else if (mif.description.equals("MENU_SEARCH")) {
						sublist.add(new SearchAction(this, Strings.SEARCH));							
					} else if (mif.description.equals("MENU_ADD_TO_QUEUE")) {
						sublist.add(new AddToQueueAction(this, Strings.ADD_TO_QUEUE));
						
					} else if (mif.description.equals("MENU_SORT")) {
						sublist.add(new SortAction(this, Strings.SORT));
						
					} else if (mif.description
							.equals("MENU_RESCAN_TRACK_TAGS")) {
						sublist.add(new RescanTagsAction(this,Strings.RESCAN_TRACK_TAGS));							
					} else if (mif.description
							.equals("MENU_ADD_TO_ANOTHER_PLAYLIST")) {
						sublist.add(new AddToAnotherPlaylistAction(this, Strings.ADD_TO_ANOTHER_PLAYLIST));
						
					} else if (mif.description
							.equals("MENU_DELETE_FROM_PLAYLIST")) {
						sublist.add(new DeleteFromPlaylistAction(this, Strings.DELETE_FROM_PLAYLIST));							
					} else if (mif.description.equals("MENU_SET_RINGTONE")) {
						sublist.add(new SetRingtoneAction(this, Strings.SET_MUSIC_AS));
						
					} else if (mif.description
							.equals("MENU_DELETE_FROM_SDCARD")) {
						sublist.add(new DeleteFromSdCardAction(this, Strings.DELETE_FROM_SDCARD));	
					} else if (mif.description.equals("MENU_EXCLUDE_FROM_PLAYLIST")) {
						sublist.add(new ExcludeFolderAction(this, Strings.EXCLUDE_FOLDER_FROM_PLAYLIST));	
					} else if (mif.description.equals("MENU_ACTIVATE_BUTTONS")) {
						sublist.add(new ActivateButtonsAction(this, Strings.ACTIVATE_CUSTOM_BUTTONS));
					} else if (mif.description.equals("MENU_SAVE_BOOKMARK")) {
						sublist.add(new SaveBookmarkAction(this, Strings.ACTION_SAVE_BOOKMARK));
					}
				}
			}
		}
		
		// Labels share their index with sublist, so the clicked index in ContextMenuClickListener picks
		// the matching task.
		String[] items = new String[sublist.size()];
		int index = 0;
		for (NamedTask nt : sublist) {
			items[index++] = nt.label;
		}
		String trackTitle = Strings.MENU;
		// position is a view row; getItemIndex maps it to the adapter index before the item is
		// fetched, the same mapping the tasks use when they index the model.
		final Object track = view.adapter.getItem(view.adapter.getItemIndex(position));
		if (track != null && track instanceof PlaylistItem) {
			PlaylistItem pi = (PlaylistItem) track;
			trackTitle = pi.visualName;
		}

		// With no enabled items, no dialog is shown at all.
		if (sublist.size() != 0) {
			Dialog ad = Dialogs.listDialog(MainActivity.instance, trackTitle, items,
					new ContextMenuClickListener(this,sublist));
			ContactRingtoneTools.showDialogSafely(ad);	
		}
	}	

}
