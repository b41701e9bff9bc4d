/*
 * When AppConstants.FIRST_RUN is true, asks PlayerServiceClient to redo; otherwise shows the sleep
 * timer through MainActivity.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;

import unnamed.AppConstants;
import unnamed.PlayerServiceClient;

public class ActionContainer$ActionRedo extends Action {

    @Override
    public void execute(Object... arguments) {
        if (AppConstants.FIRST_RUN) {
            PlayerServiceClient.redo();
        } else {
            MainActivity.showSleepTimer();
        }

    }
}
