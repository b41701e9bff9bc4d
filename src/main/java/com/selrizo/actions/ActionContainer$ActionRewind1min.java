/*
 * Seeks back one minute unless the delay check blocks the call; uses the running in-process
 * service directly, otherwise PlayerServiceClient.
 */
package com.selrizo.actions;

import com.selrizo.playback.PlayerService;

import unnamed.PlayerServiceClient;

public class ActionContainer$ActionRewind1min extends DelayAction {

    @Override
    public synchronized void execute(Object... arguments) {
        if (!isDelayed()) {
            if (PlayerService.isRunning()) {
                PlayerService.getInstance().seekBackMinute();
            } else {
                PlayerServiceClient.rewind1min();
            }
        }

    }
}
