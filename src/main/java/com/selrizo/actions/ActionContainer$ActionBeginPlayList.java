/*
 * When the playback service runs in this process, plays its current track directly; otherwise
 * begins the playlist through PlayerServiceClient and posts a toast to the UI thread.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.playback.PlayerService;

import unnamed.PlayerServiceClient;

public class ActionContainer$ActionBeginPlayList extends Action {

    @Override
    public void execute(Object... arguments) {
        if (PlayerService.isRunning()) {
            PlayerService.getInstance().playCurrentTrack();
        } else {
            PlayerServiceClient.beginPlayList();
            MainActivity.instance.runOnUiThread(new ActionContainer$ActionBeginPlayList$1(this));
        }

    }
}
