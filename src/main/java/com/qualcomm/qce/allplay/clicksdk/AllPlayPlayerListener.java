package com.qualcomm.qce.allplay.clicksdk;

/**
 * Every callback passes the player so a listener can tell where it came from. Volume events are
 * withheld while a setVolume chain runs. State events come only on a real change, or as the first
 * event after a zone change, and a BUFFERING state does not change isPaused.
 */
public interface AllPlayPlayerListener {
    /**
     * onVolumeChanged
     * We found out that the volume has been changed for the current player.  May be called even
     * if the volume doesn't actually change (the implementation of this callback should check if it 
     * cares).
     * 
     * The listener of this interface should first check if the AllPlayPlayer given as a parameter is the same
     * as the AllPlayPlayer the listener registered. Because it means it came from them.
     */
    void onVolumeChanged(AllPlayPlayer player);

    /**
     * Called to let you know that a stream was interrupted.
     */
    void onPlayBackInterrupted(AllPlayPlayer player);

    /**
     * onPlayerStateChanged
     * We found out that its media state has changed for the current player. May be called even
     * if the player state doesn't actually change.
     * 
     * The listener of this interface should first check if the AllPlayPlayer given as a parameter is the same
     * as the AllPlayPlayer the listener registered. Because it means it came from them.
     */
    void onPlayerStateChanged(AllPlayPlayer player);

    /**
     * Called to let you know that a new media item has started playing.
     */
    void onNowPlayingItemChanged(AllPlayPlayer player);

    /**
     * onPlaybackError
     * Listener for errors when playback has issues.
     * 
     * The listener of this interface should first check if the AllPlayPlayer given as a parameter is the same
     * as the AllPlayPlayer the listener registered. Because it means it's for them.
     * 
     * @param player The AllPlayPlayer that got the error
     * @param errorCode A platform-specific error code
     * @param extra The error
     * @param message A description of the error
     */
    void onPlaybackError(final AllPlayPlayer player, final int errorCode, final AllPlayError extra, final String message);

    /** onRequestError
     * Notification that a requested command has been returned with an error
     * 
     * @param player The AllPlayPlayer that got the error
     * @param error Error message
     */
    void onRequestError(final AllPlayPlayer player, final AllPlayError error);
}
