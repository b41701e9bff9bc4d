/*
 * Builds the query for one album's visible rows in T_MEDIA, held in typeFilter, and can narrow it
 * by a user search over title and artist. The title shows the same album value. Sort orders come
 * from the inherited sorter together with the sort type and direction stored for the album type.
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
import unnamed.AlbumPlaylistSorter;
import unnamed.StringUtils;

public class AlbumPlaylist extends SortableInternalPlaylist {
    public AlbumPlaylist(String genre) {
        super();
        this.typeFilter = genre;
        this.name = PlaylistName.ALBUM.toString();
    }

    public AlbumPlaylist(Parcel in) {
        super(in);
    }

    public AlbumPlaylist(Cursor cursor) {
        super(cursor);
    }

    public AlbumPlaylist(Playlist playlist) {
        super(playlist);
    }

    @Override
    protected String getProjection() {
        return null;
    }

    @Override
    protected String getTableNames() {
        return "T_MEDIA";
    }

    /**
     * The LIKE pattern adds no wildcard, so it must match the whole lowered album value; for
     * example typeFilter "Blue Train" yields lower(ALBUM_LOWER) LIKE "blue train".
     */
    @Override
    protected String getSelection() {
        // double quotes are doubled so the value stays inside the quoted literal
        String selection = "(lower(ALBUM_LOWER) LIKE \"" + typeFilter.toLowerCase().replace("\"", "\"\"") + "\") AND (VISIBLE=1)";
        if (!StringUtils.isEmpty(userFilter)) {
            Pair<String, Boolean> secondarySearch1 = new Pair<>("T_MEDIA.TITLE_LOWER", true);
            Pair<String, Boolean> secondarySearch2 = new Pair<>("T_MEDIA.ARTIST_LOWER", true);

            // The search is wrapped in parentheses so any OR it holds stays under the AND with the
            // album and VISIBLE tests.
            selection += " AND (" + SearchSelectionBuilder.build(userFilter, secondarySearch1, secondarySearch2) + ")";
        }
        return selection;
    }

    @Override
    protected PlaylistSorter createPlaylistSorter() {
        return new AlbumPlaylistSorter();
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.ALBUM;
    }

    @Override
    public String getTitle(Context ctx) {
        // typeFilter is the format argument of the label, so the album value appears in the title.
        return ctx.getString(R.string.internal_playlist_label_album, typeFilter);
    }
}
