/*
 * Flips the shuffle option, saves options and sends the new value to PlayerServiceClient even
 * without arguments; the shuffle toast appears only when a MainController is given.
 */
package com.selrizo.actions;

import com.selrizo.components.options.Options;

import unnamed.AppInit;
import unnamed.MainController;
import unnamed.PlayerServiceClient;

public class ActionContainer$ActionToggleShuffle extends Action {

    @Override
    public void execute(Object... arguments) {
        Options.shuffle = !Options.shuffle;
        AppInit.saveOptions();
        PlayerServiceClient.setShuffle(Options.shuffle);
        if (ActionContainer.hasArguments(arguments)) {
            ((MainController) arguments[0]).showShuffleToast();
        }

    }
}
