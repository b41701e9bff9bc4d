/*
 * Builds the query for one artist's visible rows in T_MEDIA, held in typeFilter, and can narrow it
 * by a user search over title and artist. The title shows the same artist value. Sort orders come
 * from the inherited sorter and the settings stored for the artist type.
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
import unnamed.ArtistPlaylistSorter;
import unnamed.StringUtils;

public class ArtistPlaylist extends SortableInternalPlaylist {
    /**
     * The argument is the artist value that getSelection matches, kept in typeFilter.
     */
    public ArtistPlaylist(String genre) {
        super();
        this.typeFilter = genre;
        this.name = PlaylistName.ARTIST.toString();
    }

    public ArtistPlaylist(Parcel in) {
        super(in);
    }

    public ArtistPlaylist(Cursor cursor) {
        super(cursor);
    }

    public ArtistPlaylist(Playlist playlist) {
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
     * The pattern has no wildcard, so it matches the whole lowered artist; for example typeFilter
     * "Miles Davis" yields lower(T_MEDIA.ARTIST_LOWER) LIKE "miles davis".
     */
    @Override
    protected String getSelection() {
        // double quotes are doubled so the value stays inside the quoted literal
        String selection = "(lower(T_MEDIA.ARTIST_LOWER) LIKE \"" + typeFilter.toLowerCase().replace("\"", "\"\"") + "\") AND (T_MEDIA.VISIBLE=1)";
        if (!StringUtils.isEmpty(userFilter)) {
            Pair<String, Boolean> secondarySearch1 = new Pair<>("T_MEDIA.TITLE_LOWER", true);
            Pair<String, Boolean> secondarySearch2 = new Pair<>("T_MEDIA.ARTIST_LOWER", true);

            // Parentheses keep any OR from the search inside the AND with the artist and VISIBLE
            // tests.
            selection += " AND (" + SearchSelectionBuilder.build(userFilter, secondarySearch1, secondarySearch2) + ")";
        }

        return selection;
    }

    @Override
    protected PlaylistSorter createPlaylistSorter() {
        return new ArtistPlaylistSorter();
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.ARTIST;
    }

    @Override
    public String getTitle(Context ctx) {
        // typeFilter is the format argument, so the artist name appears in the title.
        return ctx.getString(R.string.internal_playlist_label_artist, typeFilter);
    }
}
