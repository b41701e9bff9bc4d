/*
 * Lists the media of one stored playlist. It joins T_ENTRY rows to T_MEDIA on MEDIAID, keeps those
 * whose PLAYLISTID equals this playlist's id, and orders them by ascending POSITION. A user search
 * over title and artist can narrow the list. Each row carries the entry's position and id as well
 * as all media columns.
 */
package com.selrizo.playlists.entries;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import com.selrizo.R;

import unnamed.SortDirection;
import unnamed.SearchSelectionBuilder;
import unnamed.PlaylistType;
import unnamed.StringUtils;
import unnamed.SortOrder;

public class UserPlaylist extends Playlist {
    /**
     * The alias keeps the entry's id apart from the ID column that T_MEDIA.* also returns.
     */
    public static final String ENTRY_ID_COLUMN = "ENTRY_ID";

    public UserPlaylist(String name) {
        super();
        this.typeFilter = "";
        this.name = name;
    }

    public UserPlaylist(Parcel in) {
        super(in);
    }

    public UserPlaylist(Cursor cursor) {
        super(cursor);
    }

    public UserPlaylist(Playlist playlist) {
        super(playlist);
    }


    @Override
    public String getTableName() {
        return "T_MEDIA";
    }

    @Override
    protected String getProjection() {
        // POSITION and the aliased entry id come first, followed by every T_MEDIA column.
        return "T_ENTRY.POSITION, T_ENTRY.ID AS "
                + ENTRY_ID_COLUMN + ", " + "T_MEDIA.*";
    }

    @Override
    protected String getTableNames() {
        return "T_ENTRY, T_MEDIA";
    }

    /**
     * For id 7 this builds ((T_ENTRY.PLAYLISTID=7) AND (T_ENTRY.MEDIAID=T_MEDIA.ID)); a playlist
     * still at id -1 matches only entries stored with PLAYLISTID -1.
     */
    @Override
    protected String getSelection() {
        StringBuilder selection = new StringBuilder();
        selection.append("((")
                .append("T_ENTRY").append(".").append("PLAYLISTID")
                .append("=").append(getId()).append(")")
                .append(" AND (")
                .append("T_ENTRY").append(".").append("MEDIAID")
                .append("=")
                .append("T_MEDIA").append(".").append("ID")
                .append("))");
        if (!StringUtils.isEmpty(userFilter)) {
            Pair<String, Boolean> secondarySearch1 = new Pair<>("T_MEDIA.TITLE_LOWER", true);
            Pair<String, Boolean> secondarySearch2 = new Pair<>("T_MEDIA.ARTIST_LOWER", true);

            // Parentheses keep any OR from the search inside the AND with the join conditions.
            selection.append(" AND (").append(SearchSelectionBuilder.build(userFilter, secondarySearch1, secondarySearch2)).append(")");
        }

        return selection.toString();
    }

    @Override
    protected List getSortOrders() {
        List<SortOrder> sortOrders = new ArrayList<>();

        // The order is fixed to the stored entry positions rather than taken from sort settings.
        sortOrders.add(new SortOrder("T_ENTRY.POSITION", false, SortDirection.ASC));
        return sortOrders;
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.USER;
    }

    @Override
    public String getTitle(Context ctx) {
        // The playlist's own name is the format argument of the title.
        return ctx.getString(R.string.user_playlist_label, name);
    }
}
