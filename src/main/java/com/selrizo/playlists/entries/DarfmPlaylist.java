/*
 * Lists the T_MEDIA rows that a feed's articles point to. It joins articles to t_media on the file
 * path and matches the feed id kept in typeFilter. Rows come back in ascending article file_name
 * order, and the title uses the name given to the constructor.
 */
package com.selrizo.playlists.entries;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.selrizo.R;

import unnamed.SortDirection;
import unnamed.PlaylistType;
import unnamed.SortOrder;

public class DarfmPlaylist extends Playlist {
    public DarfmPlaylist(String name, String feed_id) {
        super();
        this.typeFilter = feed_id;
        this.name = name;
    }


    public DarfmPlaylist(Parcel in) {
        super(in);
    }

    public DarfmPlaylist(Cursor cursor) {
        super(cursor);
    }

    public DarfmPlaylist(Playlist playlist) {
        super(playlist);
    }


    @Override
    protected String getProjection() {
        // Only T_MEDIA columns are returned; article columns serve the join, the feed test and the
        // sort.
        return "T_MEDIA.*";
    }

    @Override
    protected String getTableNames() {
        // Both tables form the FROM list, while getTableName reports T_MEDIA alone.
        return "articles a, t_media ";
    }

    @Override
    public String getTableName() {
        return "T_MEDIA";
    }

    @Override
    protected String getSelection() {
        // typeFilter is inserted as written, without quotes, so the feed id must already be valid
        // SQL at that spot, such as a bare number.
        return "T_MEDIA.FILENAME = a.absolute_FILENAME and a.feed_id = " + typeFilter;
    }

    @Override
    protected List getSortOrders() {
        List<SortOrder> sortOrders = new ArrayList<>();
        sortOrders.add(new SortOrder("a.file_name", false, SortDirection.ASC));
        return sortOrders;
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.DARFM;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.internal_playlist_label_darfm, name);
    }
}
