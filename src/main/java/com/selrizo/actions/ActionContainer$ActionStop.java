/*
 * Stops playback through the in-process service when it runs; otherwise stops through
 * PlayerServiceClient and posts a stop toast to the UI thread.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.playback.PlayerService;

import unnamed.PlayerServiceClient;

public class ActionContainer$ActionStop extends Action {

    @Override
    public void execute(Object... arguments) {
        if (PlayerService.isRunning()) {
            PlayerService.getInstance().stopPlayback();
        } else {
            PlayerServiceClient.stopPlayback();
            MainActivity.instance.runOnUiThread(new ActionContainer$ActionStop$1(this));
        }

    }
}
