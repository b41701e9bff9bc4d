/*
 * Makes a user playlist named Favorites whose createdDate is the fixed FAR_FUTURE_DATE instead of
 * the current time.
 */
package com.selrizo.playlists.entries;

import unnamed.PlaylistName;

public class FavoritesPlaylist extends UserPlaylist {
    public FavoritesPlaylist() {
        super(PlaylistName.Favorites.toString());
        this.createdDate = FAR_FUTURE_DATE;
    }

    public static long FAR_FUTURE_DATE = 64060488000000L;
}
