/*
 * Keeps a sort type and direction on each playlist, seeded from SortSettings stored per
 * PlaylistType. The setters update both this instance and the stored setting, so later playlists
 * of the same type start with the same choice.
 */
package com.selrizo.playlists.entries;

import android.database.Cursor;
import android.os.Parcel;

import unnamed.SortDirection;
import unnamed.SortType;
import unnamed.SortSettings;

public abstract class SortablePlaylist extends Playlist  {
    protected SortType sortType;
    protected SortDirection sortDirection;

    public SortablePlaylist() {
        super();
        initSortDefaults();
    }

    /**
     * Cursor and Parcel carry no sort fields, so the cursor and Parcel constructors take the
     * stored defaults for the type.
     */
    public SortablePlaylist(Cursor cursor) {
        super(cursor);
        initSortDefaults();
    }

    public SortablePlaylist(Parcel in) {
        super(in);
        initSortDefaults();
    }

    public SortablePlaylist(Playlist playlist) {
        super(playlist);
        // A sortable source keeps its own sort choice in the copy; any other source falls back to
        // the stored defaults.
        if (playlist instanceof SortablePlaylist) {
            SortablePlaylist sortablePlaylist = (SortablePlaylist) playlist;
            this.sortType = sortablePlaylist.getSortType();
            this.sortDirection = sortablePlaylist.getSortDirection();
        } else {
            initSortDefaults();
        }
    }

    public void setSortType(SortType type) {
        this.sortType = type;

        // The choice is stored under this playlist's type and becomes the default for every later
        // instance of that type.
        SortSettings.setSortType(getType(), type);
    }

    public void setSortDirection(SortDirection direction) {
        this.sortDirection = direction;
        SortSettings.setSortDirection(getType(), direction);
    }

    @Override
    public String getTableName() {
        return "T_MEDIA";
    }

    public SortType getSortType() {
        return sortType;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }

    /**
     * Calls the overridable getType from constructors; the subclasses shown return constants, so
     * this works before their own fields are set.
     */
    protected void initSortDefaults() {
        this.sortType = SortSettings.getSortType(getType());
        this.sortDirection = SortSettings.getSortDirection(getType());
    }

}
