/*
 * Calls onMenuClosed on the MainController passed as the first argument; a missing or null
 * argument does nothing.
 */
package com.selrizo.actions;

import unnamed.MainController;

public class ActionContainer$ActionMusicBrowser extends Action {

    @Override
    public void execute(Object... arguments) {
        if (ActionContainer.hasArguments(arguments)) {
            ((MainController) arguments[0]).onMenuClosed();
        }

    }
}
