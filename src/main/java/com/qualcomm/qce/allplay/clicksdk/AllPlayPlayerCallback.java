package com.qualcomm.qce.allplay.clicksdk;

import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;

/**
 * Result of a player command: a failed request is reported to the player's listener.
 */
class AllPlayPlayerCallback implements IControllerCallback {
    private final AllPlayPlayer mPlayer;

    AllPlayPlayerCallback(AllPlayPlayer player) {
        mPlayer = player;
    }

    @Override
    public void call(Error error) {
        if (error != Error.NONE) {
            mPlayer.onPlayerRequestError(AllPlayUtils.fromPlayToError(error));
        }
    }
}
