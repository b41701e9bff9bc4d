/*
 * Saves a bookmark through the running in-process service; when it is not running, calls
 * showCurrentMessage on the MainController from the first argument instead.
 */
package com.selrizo.actions;

import com.selrizo.playback.PlayerService;

import unnamed.MainController;

public class ActionContainer$ActionSaveBookmark extends Action {

    @Override
    public void execute(Object... arguments) {
        if (PlayerService.isRunning()) {
            PlayerService.getInstance().saveBookmark();
        } else if (ActionContainer.hasArguments(arguments)) {
            ((MainController) arguments[0]).showCurrentMessage();
        }

    }
}
