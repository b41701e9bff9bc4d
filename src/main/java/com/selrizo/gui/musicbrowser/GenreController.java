/*
 * Genre tab: an expandable list of ArtistGroup entries, each with AlbumGroup children. Each
 * selected album under an expanded group becomes its artist's songs through MediaLibrary. Expand,
 * collapse, child-click and selection events go to dedicated listener objects.
 */
package com.selrizo.gui.musicbrowser;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.selrizo.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.MediaLibrary;
import unnamed.AlbumGroup;
import unnamed.ArtistGroup;
import unnamed.CrashReporter;
import unnamed.GenreGroupCollapseListener;
import unnamed.GenreGroupExpandListener;
import unnamed.GenreChildClickListener;
import unnamed.GenreItemSelectedListener;
import unnamed.GenreExpandableAdapter;

public class GenreController extends MusicBrowserActivity {

	public GenreExpandableAdapter genreAdapter;

	/**
	 * Static and shared; it keeps 36 if loading the resource fails in onCreate.
	 */
	public static int arrowPadding = 36;

	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
		// A failed resource lookup is reported and swallowed, so the activity still starts with
		// the previous padding.
		try {
			arrowPadding = getResources().getInteger(R.integer.arrow_padding);
		} catch (Exception ex) {
			CrashReporter.report(ex);
		}
    }

	/**
	 * Builds its own ExpandableListView without calling super, so the casts to ExpandableListView
	 * below are valid.
	 */
	protected void initialize() {
		listView = new ExpandableListView(this);
        genreAdapter = new GenreExpandableAdapter(this);
        ((ExpandableListView) listView).setAdapter(genreAdapter);
        // The list itself does not take clicks, and with setAddStatesFromChildren it draws pressed
        // and focused states from its child views.
        listView.setClickable(false);
        listView.setAddStatesFromChildren(true);
	    ((ExpandableListView) listView).setOnGroupCollapseListener(new GenreGroupCollapseListener(this));
	    ((ExpandableListView) listView).setOnGroupExpandListener(new GenreGroupExpandListener(this));
	    ((ExpandableListView) listView).setOnChildClickListener(new GenreChildClickListener(this));
	    ((ExpandableListView) listView).setOnItemSelectedListener(new GenreItemSelectedListener(this));
	}

	protected List migrateOptions() {
		return MediaLibrary.getPaths(setupFirstRunEncoding());
	}

	protected List setupFirstRunEncoding() {
		List tracks = new LinkedList();
		
		GenreExpandableAdapter adapter = (GenreExpandableAdapter) ((ExpandableListView) listView).getExpandableListAdapter();
		List groups = GenreExpandableAdapter.getGroups(adapter);
		
		for (int i = 0; i < groups.size(); i++) {
			ArtistGroup group = (ArtistGroup)groups.get(i);
			// Collapsed groups contribute nothing, even when their albums are marked selected.
			if (!group.expanded) {
				continue;
			}

			for (int j = 0; j < adapter.getChildrenCount(i); j++) {
				AlbumGroup album = (AlbumGroup)adapter.getChild(i, j);
				if (album.isSelected()) {
					// Adds the lookup result directly, with no null check.
					tracks.addAll(MediaLibrary.getSongsByArtists(album, this));
				}
			}
		}

		return tracks;
	}
}
