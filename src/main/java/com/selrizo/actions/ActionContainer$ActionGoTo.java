/*
 * Schedules a menu refresh on the MainController from the first argument, but only while the
 * playback service is not running.
 */
package com.selrizo.actions;

import com.selrizo.playback.PlayerService;

import unnamed.MainController;

public class ActionContainer$ActionGoTo extends Action {

    @Override
    public void execute(Object... arguments) {
        if (!PlayerService.isRunning()) {
            if (ActionContainer.hasArguments(arguments)) {
                ((MainController) arguments[0]).scheduleMenuRefresh();
            }
        }

    }
}
