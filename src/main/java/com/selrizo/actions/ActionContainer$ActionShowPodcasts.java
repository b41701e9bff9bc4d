/*
 * Opens the podcasts tab on the MainActivity instance and skips the call while no instance exists.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;

public class ActionContainer$ActionShowPodcasts extends Action {

    @Override
    public void execute(Object... arguments) {
        if (MainActivity.instance != null) {
            MainActivity.instance.openPodcastsTab();
        }

    }
}
