/*
 * Refreshes the lock screen through PlayerServiceClient and ignores all arguments.
 */
package com.selrizo.actions;

import unnamed.PlayerServiceClient;

public class ActionContainer$ActionUnlock extends Action {

    @Override
    public void execute(Object... arguments) {
        PlayerServiceClient.refreshLockScreen();
    }
}
