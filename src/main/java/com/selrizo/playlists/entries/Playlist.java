/*
 * Abstract base for the playlist kinds: it holds the shared fields, fills them from a database
 * row, a Parcel or another playlist, and writes them to a Parcel. Subclasses supply the
 * projection, tables, selection and sort orders, and toQuerySpec gathers them into one QuerySpec.
 * Type and title also come from subclasses. Equality and hashing cover id, name, both dates and
 * both filters, and copying goes through PlaylistCopier.
 */
package com.selrizo.playlists.entries;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.PlaylistCreator;
import unnamed.PlaylistCopier;
import unnamed.PlaylistType;
import unnamed.QuerySpec;

public abstract class Playlist
        implements Parcelable, Cloneable {

    /**
     * id is -1 for playlists built in code or copied; only the cursor constructor reads a stored
     * ID.
     */
    protected long id;
    protected String name;
    protected long createdDate;
    protected long modifiedDate;
    /**
     * typeFilter holds the value a subclass matches on, such as an album, a folder path or a feed
     * id.
     */
    protected String typeFilter;
    /**
     * The no-arg and cursor constructors and setUserFilter keep userFilter non-null, so subclasses
     * call StringUtils.isEmpty on it rather than a null check.
     */
    protected String userFilter;
    protected String sourceName;

    /**
     * name and typeFilter stay null here; the subclass constructors set them after super().
     */
    protected Playlist() {
        this.id = -1;
        this.createdDate = System.currentTimeMillis();
        this.modifiedDate = System.currentTimeMillis();
        this.userFilter = "";
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on one;
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing.
     */
    protected Playlist(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
        this.createdDate = cursor.getLong(cursor.getColumnIndexOrThrow("CREATEDDATE"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndexOrThrow("MODIFIEDDATE"));
        this.typeFilter = cursor.getString(cursor.getColumnIndexOrThrow("TYPE_FILTER"));
        this.userFilter = cursor.getString(cursor.getColumnIndexOrThrow("USER_FILTER"));
        this.userFilter = this.userFilter == null ? "" : this.userFilter;
    }


    /**
     * Reads fields in the order writeToParcel writes them, starting at id; the type string written
     * first is not read here, so it must be consumed before this constructor runs.
     */
    protected Playlist(Parcel in) {
        id = in.readLong();
        name = in.readString();
        createdDate = in.readLong();
        modifiedDate = in.readLong();
        typeFilter = in.readString();
        userFilter = in.readString();
    }

    /**
     * The copy gets id -1 like a new playlist, while name, dates and both filters come from the
     * source.
     */
    protected Playlist(Playlist playlist) {
        this.id = -1;
        this.name = playlist.getName();
        this.createdDate = playlist.getCreatedDate();
        this.modifiedDate = playlist.getModifiedDate();
        this.typeFilter = playlist.getTypeFilter();
        this.userFilter = playlist.getUserFilter();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getTypeFilter() {
        return typeFilter;
    }

    public String getUserFilter() {
        return userFilter;
    }

    public void setUserFilter(String userFilter) {
        this.userFilter = userFilter == null ? "" : userFilter;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each call rebuilds the spec from the abstract getters, so it reflects the current
     * userFilter, id and any sort state.
     */
    public QuerySpec toQuerySpec() {
        return new QuerySpec(getProjection(), getTableNames(), getTableName(), getSelection(), getSortOrders());
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The type string goes first, ahead of the fields the Parcel constructor reads.
        out.writeString(getType().toString());
        out.writeLong(id);
        out.writeString(name);
        out.writeLong(createdDate);
        out.writeLong(modifiedDate);
        out.writeString(typeFilter);
        out.writeString(userFilter);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means subclasses with equal fields are still unequal; for example
        // AlbumPlaylist and GenrePlaylist with the same typeFilter "rock" and other fields differ.
        if (o == null || getClass() != o.getClass()) return false;

        Playlist playlist = (Playlist) o;

        if (createdDate != playlist.createdDate) return false;
        if (id != playlist.id) return false;
        if (modifiedDate != playlist.modifiedDate) return false;
        if (name != null ? !name.equals(playlist.name) : playlist.name != null) return false;
        if (typeFilter != null ? !typeFilter.equals(playlist.typeFilter) : playlist.typeFilter != null)
            return false;
        return !(userFilter != null ? !userFilter.equals(playlist.userFilter) : playlist.userFilter != null);
    }

    @Override
    public int hashCode() {
        // The long is folded to an int by XOR with its high half; id -1 gives 0xFFFFFFFF00000000,
        // which casts to 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (createdDate ^ (createdDate >>> 32));
        result = 31 * result + (int) (modifiedDate ^ (modifiedDate >>> 32));
        result = 31 * result + (typeFilter != null ? typeFilter.hashCode() : 0);
        result = 31 * result + (userFilter != null ? userFilter.hashCode() : 0);
        return result;
    }

    public Playlist copy() {
        return PlaylistCopier.copy(this);
    }

    /**
     * Parcelable readers use this CREATOR to rebuild a Playlist from a Parcel.
     */
    public static final Parcelable.Creator CREATOR
            = new PlaylistCreator();

    //Abstracts
    public abstract String getTitle(Context ctx);

    public abstract PlaylistType getType();

    //QuerySpec

    protected abstract String getProjection();

    protected abstract String getTableNames();

    public abstract String getTableName();

    protected abstract String getSelection();

    protected abstract List getSortOrders();
}
