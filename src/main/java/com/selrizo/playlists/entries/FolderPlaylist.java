/*
 * Lists visible T_MEDIA rows whose FILENAME starts with the folder path in typeFilter, sorted by
 * SORT_PATH ascending, and titles itself with the last segment of that path. Its order is fixed
 * here, not taken from stored sort settings.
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
import unnamed.PlaylistName;
import unnamed.StringUtils;
import unnamed.SortOrder;

public class FolderPlaylist extends Playlist {

    public FolderPlaylist(String folderPath) {
        super();
        this.typeFilter = folderPath;
        this.name = PlaylistName.FOLDER.toString();
    }

    public FolderPlaylist(Parcel in) {
        super(in);
    }

    public FolderPlaylist(Cursor cursor) {
        super(cursor);
    }

    public FolderPlaylist(Playlist playlist) {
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

    @Override
    public String getTableName() {
        return "T_MEDIA";
    }

    /**
     * The appended % makes this a prefix match, so typeFilter "/music/rock/" matches
     * "/music/rock/a.mp3" and files in deeper folders too. Unlike the tag playlists, the path is
     * compared without lowercasing.
     */
    @Override
    protected String getSelection() {
        // double quotes are doubled so the value stays inside the quoted literal
        String selection = "(T_MEDIA.FILENAME LIKE \"" + typeFilter.replace("\"", "\"\"") + "%\") AND (T_MEDIA.VISIBLE=1)";
        if (!StringUtils.isEmpty(userFilter)) {
        }
        return selection;
    }

    @Override
    protected List getSortOrders() {
        List<SortOrder> sortOrders = new ArrayList<>();
        sortOrders.add(new SortOrder("SORT_PATH", true, SortDirection.ASC));
        return sortOrders;
    }

    @Override
    public PlaylistType getType() {
        return PlaylistType.FOLDER;
    }

    @Override
    public String getTitle(Context ctx) {
        String folderName = "";
        // An empty typeFilter leaves the folder name empty in the title.
        if (!typeFilter.isEmpty()) {
            // "/" is handled apart because "/".split("/") returns an empty array, and
            // parts[parts.length - 1] would then throw.
            if (typeFilter.equals("/")) {
                folderName = "home/";
            } else {
                // split drops trailing empty strings, so both "/music/rock/" and "/music/rock" end
                // in "rock".
                String[] parts = typeFilter.split("/");
                folderName = parts[parts.length - 1];
            }
        }
        return ctx.getString(R.string.internal_playlist_label_folder, folderName);
    }
}
