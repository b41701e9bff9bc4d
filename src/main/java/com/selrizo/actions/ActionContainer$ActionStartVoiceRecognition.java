package com.selrizo.actions;

import com.selrizo.MainActivity;
import com.selrizo.playback.PlayerService;

public class ActionContainer$ActionStartVoiceRecognition extends Action {

    @Override
    public void execute(Object... arguments) {
        // Without the main screen the service starts recognition, if it exists.
        if (MainActivity.instance == null) {
            if (PlayerService.getInstance() != null) {
                PlayerService.getInstance().startVoiceRecognition();
            }
        } else {
            MainActivity.instance.startVoiceRecognition();
        }

    }
}
