package com.qualcomm.qce.allplay.clicksdk;

/**
 * Playback state of the AllPlay player as the application sees it.
 */
public enum AllPlayPlayerState {
    STOPPED,
    BUFFERING,
    PLAYING,
    PAUSED
}
