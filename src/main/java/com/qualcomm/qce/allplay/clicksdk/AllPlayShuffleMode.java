package com.qualcomm.qce.allplay.clicksdk;

/**
 * Play order of the AllPlay player: playlist order or shuffled.
 */
public enum AllPlayShuffleMode {
    LINEAR,
    SHUFFLE
}
