/*
 * Shows artists as an expandable list of groups with selectable child items, and turns the
 * selected children of expanded groups into song paths. initialize builds the list view and
 * adapter and wires the collapse, expand, child-click and selection listeners; migrateOptions maps
 * the songs from setupFirstRunEncoding through MediaLibrary.getPaths.
 */
package com.selrizo.gui.musicbrowser;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.selrizo.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.MediaLibrary;
import unnamed.AlbumItem;
import unnamed.AlbumGroup;
import unnamed.ArtistGroupCollapseListener;
import unnamed.ArtistGroupExpandListener;
import unnamed.ArtistChildClickListener;
import unnamed.ArtistItemSelectedListener;
import unnamed.ArtistExpandableAdapter;

public class ArtistController extends MusicBrowserActivity {

	public ArtistExpandableAdapter artistAdapter;

	/**
	 * Holds 36 until onCreate reads the arrow_padding integer resource; being static, the one
	 * value is shared and each new instance overwrites it.
	 */
	public static int arrowPadding = 36;

	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        arrowPadding = getResources().getInteger(R.integer.arrow_padding);
    }

    /**
     * Replaces the inherited listView with an ExpandableListView without calling super.initialize;
     * setupFirstRunEncoding casts listView back to this type.
     */
    protected void initialize() {
        listView = new ExpandableListView(this);
        artistAdapter = new ArtistExpandableAdapter(this);
        ((ExpandableListView) listView).setAdapter(artistAdapter);
        ((ExpandableListView) listView).setOnGroupCollapseListener(new ArtistGroupCollapseListener(this));
        ((ExpandableListView) listView).setOnGroupExpandListener(new ArtistGroupExpandListener(this));
        ((ExpandableListView) listView).setOnChildClickListener(new ArtistChildClickListener(this));
        ((ExpandableListView) listView).setOnItemSelectedListener(new ArtistItemSelectedListener(this));
    }

    protected List migrateOptions() {
		return MediaLibrary.getPaths(setupFirstRunEncoding());
	}

	protected List setupFirstRunEncoding() {
		List tracks = new LinkedList();
		ArtistExpandableAdapter adapter = ((ArtistExpandableAdapter) ((ExpandableListView) listView).getExpandableListAdapter());
		List items = ArtistExpandableAdapter.getItems(adapter);
		for (int i = 0; i < items.size(); i++) {
			AlbumGroup album = (AlbumGroup)items.get(i);
			// Children of collapsed groups are skipped even when selected, so only open groups add
			// songs.
			if (album.expanded) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					AlbumItem track = ((AlbumItem)adapter.getChild(i, j));
					if (track.isSelected()) {
						List result = MediaLibrary.getSongsByFilter(album, track, this);
						// A null result is skipped rather than passed to addAll.
						if (result != null) {
							tracks.addAll(result);
						}
					}
				}
			}
		}

		return tracks;
	}
}
