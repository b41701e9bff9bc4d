/*
 * Lowers the music stream volume one step and shows the system volume panel.
 */
package com.selrizo.actions;

import android.media.AudioManager;

public class ActionContainer$ActionVolumeDown extends ActionContainer$ActionVolume {

    @Override
    public void execute(Object... arguments) {
        // Does nothing without an audio manager; any arguments are ignored.
        if (this.getAudioManager() != null) {
            this.getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }
}
