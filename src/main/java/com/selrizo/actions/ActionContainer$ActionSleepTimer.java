/*
 * Acts only when FIRST_RUN is true: shows the license notice on an existing MainActivity instance,
 * otherwise calls the static showSleepTimer.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;

import unnamed.AppConstants;

public class ActionContainer$ActionSleepTimer extends Action {

    @Override
    public void execute(Object... arguments) {
        if (AppConstants.FIRST_RUN) {
            if (MainActivity.instance != null) {
                MainActivity.instance.showLicenseNotice();
            } else {
                MainActivity.showSleepTimer();
            }
        }

    }
}
