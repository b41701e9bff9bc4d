/*
 * Turns the albums selected in the list into song paths: initialize installs an AlbumAdapter over
 * the list view, and migrateOptions collects each selected album's songs and hands them to
 * MediaLibrary.getPaths.
 */
package com.selrizo.gui.musicbrowser;

import java.util.LinkedList;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.MediaLibrary;
import unnamed.AlbumItem;

public class AlbumController extends SelectableBrowserActivity {

	public static final int VIEW_MODE = 2;

	@Override
	protected void initialize() {
		super.initialize();
		listView.setAdapter(new AlbumAdapter(this, this, listView));
	}

	protected List migrateOptions() {
		return MediaLibrary.getPaths(setupFirstRunEncoding());
	}

	/**
	 * Walks the adapter's items in list order, so songs come out grouped by album; with no album
	 * selected the result is an empty list.
	 */
	protected List setupFirstRunEncoding() {
		AlbumAdapter adapter = (AlbumAdapter)listView.getAdapter();
		List albums = adapter.items;
		List list = new LinkedList();
		for (int i = 0; i < albums.size(); i++) {
			AlbumItem album = (AlbumItem)albums.get(i);
			if (album.isSelected()) {
				list.addAll(MediaLibrary.getSongsByFilter(null, album, this));
			}
		}
		return list;
	}

}
