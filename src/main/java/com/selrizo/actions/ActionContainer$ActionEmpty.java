/*
 * With a MainController as the first argument, enters custom-buttons mode if it is not already on,
 * allows custom buttons and opens image selection for that controller's control button.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;

import unnamed.MainController;

public class ActionContainer$ActionEmpty extends Action {

    @Override
    public void execute(Object... arguments) {
        if (ActionContainer.hasArguments(arguments)) {
            if (!MainActivity.isCustomizeMode) {
                MainActivity.enableCustomButtonsMode();
            }

            MainActivity.customButtonsAllowed = true;
            MainActivity.instance.selectButtonImage(((MainController) arguments[0]).getControlButton(), "");
        }

    }
}
