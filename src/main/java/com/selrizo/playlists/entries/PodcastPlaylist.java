/*
 * Lists the T_MEDIA rows that a feed's articles point to. It joins articles to t_media on the file
 * path and matches the feed id in typeFilter. Rows are ordered by a.published descending, and the
 * title formats the given name with the same label resource as DarfmPlaylist.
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

public class PodcastPlaylist extends Playlist {
    public PodcastPlaylist(String name, String feed_id) {
        super();
        this.typeFilter = feed_id;
        this.name = name;
    }


    public PodcastPlaylist(Parcel in) {
        super(in);
    }

    public PodcastPlaylist(Cursor cursor) {
        super(cursor);
    }

    public PodcastPlaylist(Playlist playlist) {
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
          // typeFilter goes in unquoted, so the feed id must be valid SQL as it stands, such as a
          // bare number.
          return "T_MEDIA.FILENAME = a.absolute_FILENAME and a.feed_id = " + typeFilter;
    }

    @Override
    protected List getSortOrders() {
        List<SortOrder> sortOrders = new ArrayList<>();
        sortOrders.add(new SortOrder("a.published", false, SortDirection.DESC));
        return sortOrders;
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.PODCAST;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.internal_playlist_label_darfm, name);
    }
}
