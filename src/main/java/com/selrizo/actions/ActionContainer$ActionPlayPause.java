/*
 * Sends the toggle-pause command intent to PlayerService with startService, unless the delay check
 * blocks the call.
 */
package com.selrizo.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selrizo.playback.PlayerService;

import unnamed.AppConstants;

public class ActionContainer$ActionPlayPause extends DelayAction {

    @Override
    public synchronized void execute(Object... arguments) {
        if (!isDelayed()) {
            Intent lastIntent = new Intent("com.selrizo.playerservicecommand.togglepause");
            Context context = AppConstants.findActiveContext();
            // When no active context is found, the command is dropped without any message.
            if (context != null) {
                // The explicit component makes only PlayerService receive this command.
                lastIntent.setComponent(new ComponentName(context, PlayerService.class));
                context.startService(lastIntent);
            }
        }

    }
}
