/*
 * Restarts a pending sleep timer with the configured Options.sleepTime and shows a toast formatted
 * with that value. If the service runs in this process, the service is used directly; otherwise
 * the work goes through PlayerServiceClient. When no timer is pending, nothing happens.
 */
package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import unnamed.AppInit;
import unnamed.Dialogs;
import unnamed.PlayerServiceClient;

public class ActionContainer$ActionRenewSleepTimer extends Action {

    @Override
    public void execute(Object... arguments) {
        if (PlayerService.isRunning()) {
            // Only a remaining time above 0 counts as a timer to renew; 0 or less leaves
            // everything unchanged.
            if (PlayerService.getInstance().getSleepRemaining() > 0) {
                AppInit.onSleepTimerRenew();
                PlayerService.getInstance().cancelSleepTimer();
                PlayerService.getInstance().startSleepTimer(Options.sleepTime);
                Dialogs.postToast(String.format(Strings.SLEEP_TIMER_RENEW, Options.sleepTime), PlayerService.getInstance());
            }
        } else if (PlayerServiceClient.getSleepTime() > 0) {
            PlayerServiceClient.cancelSleepTimer();
            // On this path the toast appears only when setSleepTimer reports success, while the
            // in-process path above always shows it.
            if (PlayerServiceClient.setSleepTimer(Options.sleepTime, MainActivity.instance)) {
                Dialogs.postToast(String.format(Strings.SLEEP_TIMER_RENEW, Options.sleepTime), MainActivity.instance);
            }
        }

    }
}
