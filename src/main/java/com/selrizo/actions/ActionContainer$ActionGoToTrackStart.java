/*
 * Seeks to position 0, through the running in-process service when there is one and through
 * PlayerServiceClient otherwise.
 */
package com.selrizo.actions;

import com.selrizo.playback.PlayerService;

import unnamed.PlayerServiceClient;

public class ActionContainer$ActionGoToTrackStart extends Action {

    @Override
    public void execute(Object... arguments) {
        if (PlayerService.isRunning()) {
            PlayerService.getInstance().seekToPosition(0);
        } else {
            PlayerServiceClient.seekTo(0);
        }

    }
}
