/*
 * Song tab: a selectable list backed by SongListAdapter whose selected items are already the
 * tracks to play.
 */
package com.selrizo.gui.musicbrowser;

import java.util.LinkedList;
import java.util.List;

import unnamed.SongListAdapter;
import unnamed.MediaLibrary;
import unnamed.SongItem;

public class SongController extends SelectableBrowserActivity {

	protected void initialize() {
		super.initialize();
		listView.setAdapter(new SongListAdapter(this, this, listView));
	}

	/**
	 * Adds the selected SongItem objects themselves with no library lookup, and returns an empty
	 * list when none are selected.
	 */
	protected List setupFirstRunEncoding() {
		SongListAdapter adapter = (SongListAdapter) (listView.getAdapter());
		List songItems = adapter.items;
		List tracks = new LinkedList();
		for (int i = 0; i < songItems.size(); i++) {
			SongItem songItem = (SongItem)songItems.get(i);
			if (songItem.isSelected()) {
				tracks.add(songItem);
			}
		}
		return tracks;
	}

	protected List migrateOptions() {
		return MediaLibrary.getPaths(setupFirstRunEncoding());
	}
}
