package com.qualcomm.qce.allplay.clicksdk;

/**
 * Loop mode of the AllPlay player: no loop, loop the current item, or loop the playlist.
 */
public enum AllPlayLoopMode {
    NONE,
    ONE,
    ALL
}
