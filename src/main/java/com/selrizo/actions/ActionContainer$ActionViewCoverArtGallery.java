/*
 * Opens the gallery for the current playlist id and track, but only when a MainActivity instance
 * exists and the delay check allows the call.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.Strings;

import unnamed.Dialogs;
import unnamed.PlayerServiceClient;

public class ActionContainer$ActionViewCoverArtGallery extends DelayAction {

    @Override
    public void execute(Object... arguments) {
        if (MainActivity.instance != null) {
            if (!isDelayed()) {
                // Only both ids being -1 counts as no selection; for example, playlist -1 with
                // track 5 still opens the gallery.
                if (PlayerServiceClient.getPlaylistId() == -1L && PlayerServiceClient.getCurrentTrack() == -1L) {
                    Dialogs.postToast(Strings.TRACK_NOT_SELECTED, MainActivity.instance);
                } else {
                    MainActivity.instance.openGallery(PlayerServiceClient.getPlaylistId(), PlayerServiceClient.getCurrentTrack());
                }
            }
        }

    }
}
