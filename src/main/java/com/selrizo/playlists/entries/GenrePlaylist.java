/*
 * Builds the query for one genre's visible rows in T_MEDIA, held in typeFilter, and can narrow it
 * by a user search over title and artist. The title shows the same genre value. Sort orders come
 * from the inherited sorter and the sort type and direction stored for the genre type.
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
import unnamed.GenrePlaylistSorter;
import unnamed.StringUtils;

public class GenrePlaylist extends SortableInternalPlaylist {
    /**
     * The argument is the genre value that getSelection matches, kept in typeFilter.
     */
    public GenrePlaylist(String genre) {
        super();
        this.typeFilter = genre;
        this.name = PlaylistName.GENRE.toString();
    }

    public GenrePlaylist(Parcel in) {
        super(in);
    }

    public GenrePlaylist(Cursor cursor) {
        super(cursor);
    }

    public GenrePlaylist(Playlist playlist) {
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
     * The pattern has no wildcard, so it matches the whole lowered genre; for example typeFilter
     * "Hip Hop" yields lower(T_MEDIA.GENRE_LOWER) LIKE "hip hop".
     */
    @Override
    protected String getSelection() {
        // double quotes are doubled so the value stays inside the quoted literal
        String selection = "(lower(T_MEDIA.GENRE_LOWER) LIKE \"" + typeFilter.toLowerCase().replace("\"", "\"\"") + "\") AND (T_MEDIA.VISIBLE=1)";
        if (StringUtils.isEmpty(this.userFilter) == false) {
            Pair<String, Boolean> secondarySearch1 = new Pair<>("T_MEDIA.TITLE_LOWER", true);
            Pair<String, Boolean> secondarySearch2 = new Pair<>("T_MEDIA.ARTIST_LOWER", true);

            // Parentheses keep any OR from the search inside the AND with the genre and VISIBLE
            // tests.
            selection += " AND (" + SearchSelectionBuilder.build(this.userFilter, secondarySearch1, secondarySearch2) + ")";
        }
        return selection;
    }

    @Override
    protected PlaylistSorter createPlaylistSorter() {
        return new GenrePlaylistSorter();
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.GENRE;
    }

    @Override
    public String getTitle(Context ctx) {
        // typeFilter is the format argument, so the genre name appears in the title.
        return ctx.getString(R.string.internal_playlist_label_genre, typeFilter);
    }
}
