package com.qualcomm.qce.allplay.controllersdk;

/**
 * Queue loop mode of a zone: no loop, loop the current item, or loop the whole playlist.
 */
public enum LoopMode {
    NONE,
    ONE,
    ALL
}
