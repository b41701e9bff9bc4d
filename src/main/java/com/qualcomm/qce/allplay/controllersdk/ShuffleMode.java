package com.qualcomm.qce.allplay.controllersdk;

/**
 * Queue order of a zone: playlist order or shuffled.
 */
public enum ShuffleMode {
    LINEAR,
    SHUFFLE
}
