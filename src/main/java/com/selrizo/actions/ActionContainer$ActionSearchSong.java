/*
 * Reaches the playlist list view through the controller's CoverView artwork, then posts a runnable
 * that opens its search on the UI thread.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;

import unnamed.CoverView;
import unnamed.MainController;
import unnamed.PlaylistListView;

public class ActionContainer$ActionSearchSong extends Action {

    @Override
    public void execute(Object... arguments) {
        if (ActionContainer.hasArguments(arguments)) {
            // The casts require the controller's view to be a CoverView; any other view type
            // throws ClassCastException here.
            PlaylistListView listView = ((CoverView) ((MainController) arguments[0]).getView()).getArtwork();
            MainActivity.instance.runOnUiThread(new ActionContainer$ActionSearchSong$1(this, listView));
        }

    }
}
