/*
 * When the playback service is not running in this process and a MainController is passed as the
 * first argument, posts a runnable that shows that controller's menu on the UI thread.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.playback.PlayerService;

import unnamed.MainController;

public class ActionContainer$ActionSetRating extends Action {

    @Override
    public void execute(Object... arguments) {
        if (!PlayerService.isRunning()) {
            if (ActionContainer.hasArguments(arguments)) {
                final MainController targetView = (MainController) arguments[0];
                MainActivity.instance.runOnUiThread(new ActionContainer$ActionSetRating$1(this, targetView));
            }
        }

    }
}
