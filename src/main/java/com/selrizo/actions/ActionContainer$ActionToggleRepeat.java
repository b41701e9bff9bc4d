/*
 * Cycles the repeat type through 0, 1 and 2, saves options, passes the new value to
 * PlayerServiceClient, and shows a repeat toast when a controller is given.
 */
package com.selrizo.actions;

import com.selrizo.components.options.Options;

import unnamed.AppInit;
import unnamed.MainController;
import unnamed.PlayerServiceClient;

public class ActionContainer$ActionToggleRepeat extends Action {

    @Override
    public void execute(Object... arguments) {
        ++Options.repeatType;
        // For example, 2 becomes 3 after the increment and wraps back to 0.
        if(Options.repeatType > 2) {
            Options.repeatType = 0;
        }

        AppInit.saveOptions();
        PlayerServiceClient.setRepeatType(Options.repeatType);
        if(ActionContainer.hasArguments(arguments)) {
            ((MainController)arguments[0]).showRepeatToast();
        }

    }
}
