/*
 * Sends the previous-track command intent to PlayerService with startService, unless the delay
 * check blocks the call.
 */
package com.selrizo.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selrizo.playback.PlayerService;

import unnamed.AppConstants;

public class ActionContainer$ActionPreviousTrack extends DelayAction {

    @Override
    public synchronized void execute(Object... arguments) {
        if (!isDelayed()) {
            Intent previousIntent = new Intent("com.selrizo.playerservicecommand.previous");
            Context context = AppConstants.findActiveContext();
            // When no active context is found, the command is dropped without any message.
            if (context != null) {
                // The explicit component makes only PlayerService receive this command, not any
                // other component matching the action.
                previousIntent.setComponent(new ComponentName(context, PlayerService.class));
                context.startService(previousIntent);
            }
        }

    }
}
