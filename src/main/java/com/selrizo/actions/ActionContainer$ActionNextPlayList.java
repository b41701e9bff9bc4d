/*
 * Skips to the next playlist unless the call is delayed: a running service gets
 * skipPlaylist(true), otherwise MainActivity refreshes its queue with true.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.playback.PlayerService;

public class ActionContainer$ActionNextPlayList extends DelayAction {

    @Override
    public synchronized void execute(Object... arguments) {
        if (!isDelayed()) {
            if (PlayerService.isRunning()) {
                PlayerService.getInstance().skipPlaylist(true);
            } else {
                MainActivity.instance.refreshQueue(true);
            }
        }

    }
}
