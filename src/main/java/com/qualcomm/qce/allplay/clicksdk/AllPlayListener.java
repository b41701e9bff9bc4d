package com.qualcomm.qce.allplay.clicksdk;

/**
 * AllPlayListener interface defines the callbacks through which the application
 * takes part in AllPlay playback.
 */
public interface AllPlayListener {

    /**
     * Called when AllPlay is initialized or if it is not available anymore. 'available' value should be checked
     * to know if AllPlay is available or unavailable.
     *
     * @param available
     *            true if AllPlay is available else false.
     */
    void onAllPlayAvailabilityChanged(boolean available);

    /**
     * Called when user selects AllPlayer
     *
     * @param player
     *            AllPlayPlayer
     */
    AllPlayStreamInfo onAllPlayPlayerSelected(AllPlayPlayer player);

    /**
     * Called when user selects Local Player
     *
     */
    void onLocalPlayerSelected(AllPlayStreamInfo streamInfo);

    /**
     *  Called when an AllPlay controller error occurs
     */
    void onError(AllPlayError aperror);

    /**
     * This is called when users selects a new item from AllPlay music list.
     * @param player
     *      - AllPlay player that user is trying to play
     * @param streamInfo
     *      - Stream info of previous item.
     * @return updated streamInfo of current AllPlay player.
     */
    AllPlayStreamInfo onAllPlayPlayerChanged(AllPlayPlayer player, AllPlayStreamInfo streamInfo);

    /**
     * Called to decide whether the last selected AllPlay player should be connected to again
     * once it comes back online, rather than going through player discovery.
     * @param player - AllPlay player
     * @param streamInfo - The latest stream info.
     * @return true if the AllPlay player should be connected to if it comes online.
     */
    boolean shouldConnectToLastSelectedPlayer(AllPlayPlayer player, AllPlayStreamInfo streamInfo);

}
