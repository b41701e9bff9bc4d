/*
 * Base class for the volume actions that fetches the AudioManager on first use, taking the
 * PlayerService instance as its context before MainActivity.
 */
package com.selrizo.actions;

import android.content.Context;
import android.media.AudioManager;

import com.selrizo.MainActivity;
import com.selrizo.playback.PlayerService;

abstract class ActionContainer$ActionVolume extends Action {

    private AudioManager audioManager;

    protected AudioManager getAudioManager() {
        if (this.audioManager == null) {
            Context context = PlayerService.getInstance() != null ? PlayerService.getInstance() : MainActivity.instance;
            // With neither context available the field stays null, and the lookup is tried again
            // on the next call.
            if (context != null) {
                this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            }
        }

        return this.audioManager;
    }
}
