/*
 * Toggles the like on the track at the current playlist position. A stored rating other than 100
 * becomes 100 and a rating of 100 becomes 0; after either change the track is saved and the
 * TrackRepository cache is cleared.
 */
package com.selrizo.actions;

import com.selrizo.playback.idl.PlaylistItem;

import unnamed.CoverView;
import unnamed.MainController;
import unnamed.PlayerServiceClient;
import unnamed.TrackRepository;
import unnamed.VegaController;

public class ActionContainer$ActionSetLike extends Action {

    @Override
    public void execute(Object... arguments) {
        // There is no hasArguments check here, so an empty argument array throws
        // ArrayIndexOutOfBoundsException and a non-MainController argument throws
        // ClassCastException.
        MainController targetView = (MainController) arguments[0];
        int position = PlayerServiceClient.getPlaylistPosition();
        PlaylistItem track = null;
        // A track is found only for a non-negative position and a VegaController view.
        if (position >= 0) {
            if (targetView instanceof VegaController) {
                track = ((CoverView) targetView.getView()).getArtwork().getAdapter().getModel().getTrack(position);
            }
        }

        // A rating of 100 marks the track as liked; toggle between liked and 0
        if (track != null && track.getTrackId() != -1) {
            // The decision uses the rating stored in the repository, not the list item's rating;
            // for example, a stored 100 sets the item to 0.
            if (TrackRepository.getInstance().getTrack(track.getTrackId()).getRating() != 100) {
                track.setRating(100);
                track.savetoDB(true, false);
                TrackRepository.INSTANCE.clearCache();
            } else {
                track.setRating(0);
                track.savetoDB(true, false);
                TrackRepository.INSTANCE.clearCache();
            }
        }

    }
}
