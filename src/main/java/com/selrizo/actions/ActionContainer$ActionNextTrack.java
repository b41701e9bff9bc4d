/*
 * Sends the next-track command intent to PlayerService with startService, unless the delay check
 * blocks the call.
 */
package com.selrizo.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selrizo.playback.PlayerService;

import unnamed.AppConstants;

public class ActionContainer$ActionNextTrack extends DelayAction {

    @Override
    public synchronized void execute(Object... arguments) {
        if (!isDelayed()) {
            Intent nextIntent = new Intent("com.selrizo.playerservicecommand.next");
            Context context = AppConstants.findActiveContext();
            // When no active context is found, the command is dropped without any message.
            if (context != null) {
                // The explicit component sends the intent only to PlayerService, whatever other
                // components accept that action string.
                nextIntent.setComponent(new ComponentName(context, PlayerService.class));
                context.startService(nextIntent);
            }
        }

    }
}
