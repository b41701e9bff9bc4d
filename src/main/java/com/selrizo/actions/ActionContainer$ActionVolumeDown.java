package com.selrizo.actions;

public class ActionContainer$ActionVolumeDown extends ActionContainer$ActionVolume {

    @Override
    public void execute(Object... arguments) {
        // 3 is STREAM_MUSIC, -1 is ADJUST_LOWER, and flag 1 is FLAG_SHOW_UI.
        if (this.getAudioManager() != null) {
            this.getAudioManager().adjustStreamVolume(3, -1, 1);
        }
    }
}
