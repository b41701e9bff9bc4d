/*
 * Represents the device running the app as a list entry named "This Device", keeping its phone or
 * tablet type for choosing an icon.
 */
package com.qualcomm.qce.allplay.clicksdk;

import com.qualcomm.qce.allplay.controllersdk.IPlayer;

class AllPlayLocalPlayer implements IPlayer {

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;

    private final int mType;

    public AllPlayLocalPlayer(int type) {
        mType = type;
    }


    @Override
    public String getDisplayName() {
        return "This Device";
    }

    public int getType() {
        return mType;
    }
}
