package com.qualcomm.qce.allplay.controllersdk;

/**
 * Playback state of a zone. TRANSITIONING is reported while the zone switches between items.
 */
public enum PlayerState {
    STOPPED,
    TRANSITIONING,
    BUFFERING,
    PLAYING,
    PAUSED
}
