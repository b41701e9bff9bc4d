package com.selrizo.actions;

public class ActionContainer$ActionVolumeUp extends ActionContainer$ActionVolume {

    @Override
    public void execute(Object... arguments) {
        // 3 is STREAM_MUSIC, 1 is ADJUST_RAISE, and flag 1 is FLAG_SHOW_UI.
        if (this.getAudioManager() != null) {
            this.getAudioManager().adjustStreamVolume(3, 1, 1);
        }
    }
}
