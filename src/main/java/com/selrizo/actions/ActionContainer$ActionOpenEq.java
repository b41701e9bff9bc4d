/*
 * When AppConstants.FIRST_RUN is true, refreshes panels on the MainController from the first
 * argument; otherwise shows the sleep timer through MainActivity.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;

import unnamed.AppConstants;
import unnamed.MainController;

public class ActionContainer$ActionOpenEq extends Action {

    @Override
    public void execute(Object... arguments) {
        if (AppConstants.FIRST_RUN) {
            if (ActionContainer.hasArguments(arguments)) {
                ((MainController) arguments[0]).refreshPanels();
            }
        } else {
            MainActivity.showSleepTimer();
        }

    }
}
