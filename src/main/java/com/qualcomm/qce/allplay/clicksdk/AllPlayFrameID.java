package com.qualcomm.qce.allplay.clicksdk;

/**
 * The views the device dialog switches between.
 */
enum AllPlayFrameID {
    AllPlayDevices,
    AllPlayGroup,
    AllPlayEditGroup,
    AllPlayVolume
}
