/*
 * Skips to the previous playlist unless the call is delayed: a running service gets
 * skipPlaylist(false), otherwise MainActivity refreshes its queue with false.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.playback.PlayerService;

public class ActionContainer$ActionPrevPlayList extends DelayAction {

    @Override
    public void execute(Object... arguments) {
        if (!isDelayed()) {
            if (PlayerService.isRunning()) {
                PlayerService.getInstance().skipPlaylist(false);
            } else {
                MainActivity.instance.refreshQueue(false);
            }
        }

    }
}
