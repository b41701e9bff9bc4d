/*
 * Selects every visible row of T_MEDIA and can narrow it by a user search over title and artist,
 * with ordering from the inherited sorter and stored sort settings. typeFilter is set to an empty
 * string since the selection never reads it.
 */
package com.selrizo.playlists.entries;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.util.Pair;

import com.selrizo.R;

import unnamed.SearchSelectionBuilder;
import unnamed.PlaylistType;
import unnamed.PlaylistName;
import unnamed.PlaylistSorter;
import unnamed.AllPlaylistSorter;
import unnamed.StringUtils;

public class AllPlaylist extends SortableInternalPlaylist {
    public AllPlaylist() {
        super();
        this.typeFilter = "";
        this.name = PlaylistName.ALL.toString();
    }

    public AllPlaylist(Cursor cursor) {
        super(cursor);
    }

    public AllPlaylist(Parcel in) {
        super(in);
    }

    public AllPlaylist(Playlist playlist) {
        super(playlist);
    }

    @Override
    protected PlaylistSorter createPlaylistSorter() {
        return new AllPlaylistSorter();
    }

    @Override
    protected String getProjection() {
        return null;
    }

    @Override
    protected String getTableNames() {
        return "T_MEDIA";
    }

    @Override
    protected String getSelection() {
        // With an empty userFilter the whole selection is just VISIBLE=1.
        String selection = "VISIBLE=1";
        if (!StringUtils.isEmpty(userFilter)) {
            Pair<String, Boolean> secondarySearch1 = new Pair<>("T_MEDIA.TITLE_LOWER", true);
            Pair<String, Boolean> secondarySearch2 = new Pair<>("T_MEDIA.ARTIST_LOWER", true);

            // The search is parenthesised so an OR inside it cannot get past the VISIBLE=1 test.
            selection = "VISIBLE=1 AND (" + SearchSelectionBuilder.build(userFilter, secondarySearch1, secondarySearch2) + ")";
        }
        return selection;
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.ALL;
    }

    @Override
    public String getTitle(Context ctx) {
        // The label takes no argument, unlike the album, artist and genre titles.
        return ctx.getString(R.string.internal_playlist_label_all);
    }
}
