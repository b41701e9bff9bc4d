/*
 * Supplies the sort orders for the tag and all-media playlists. It asks the subclass's
 * PlaylistSorter for the orders that match the current sortType and sortDirection, and exposes
 * that sorter's sort fields. A new sorter is created on every call.
 */
package com.selrizo.playlists.entries;

import android.database.Cursor;
import android.os.Parcel;

import java.util.List;

import unnamed.SortType;
import unnamed.PlaylistSorter;

public abstract class SortableInternalPlaylist extends SortablePlaylist {
    public SortableInternalPlaylist() {
        super();
    }

    public SortableInternalPlaylist(Cursor cursor) {
        super(cursor);
    }

    public SortableInternalPlaylist(Parcel in) {
        super(in);
    }

    public SortableInternalPlaylist(Playlist playlist) {
        super(playlist);
    }

    @Override
    protected List getSortOrders() {
        return createPlaylistSorter().getSortOrders(this.sortType, this.sortDirection);
    }

    public SortType[] getSortFields() {
        return createPlaylistSorter().getSortFields();
    }

    protected abstract PlaylistSorter createPlaylistSorter();
}
