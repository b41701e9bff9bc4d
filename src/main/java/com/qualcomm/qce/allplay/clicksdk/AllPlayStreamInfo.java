/*
 * Holds what AllPlayPlayer.play(streamInfo) sends to the zone: a playlist, the index and position
 * to start from, whether to start paused, and loop and shuffle modes. The no-argument constructor
 * gives an empty playlist with index -1, position 0, not paused, no looping and linear order. The
 * single-item constructor starts at index 0. The full constructor and setPlaylist replace a null
 * playlist with an empty one, but the loop and shuffle modes are stored as given, including null.
 */
package com.qualcomm.qce.allplay.clicksdk;

import java.util.ArrayList;
import java.util.List;

public class AllPlayStreamInfo  {
    private AllPlayPlaylist mPlaylist;
    private  int mCurrentIndex;
    private int mPlayerPosition;
    private boolean mIsPaused;
    private AllPlayLoopMode mLoopMode;
    private AllPlayShuffleMode mShuffleMode;

    /**
     * AllPlayStreamInfo
     * This class contains what the AllPlayPlayer needs to start a stream: the playlist, the index
     * and position to start from, whether to start paused, and the loop and shuffle modes.
     */
    public AllPlayStreamInfo() {
        List<AllPlayMediaItem> items = new ArrayList<AllPlayMediaItem>();

        mPlaylist = new AllPlayPlaylist(items);
        // -1 marks that no item is selected in the empty playlist.
        mCurrentIndex = -1;

        mPlayerPosition = 0;
        mIsPaused = false;
        mLoopMode = AllPlayLoopMode.NONE;
        mShuffleMode = AllPlayShuffleMode.LINEAR;
    }

    public AllPlayStreamInfo(final AllPlayMediaItem mediaItem, final int playerPosition, final boolean isPaused) {
        mPlaylist = new AllPlayPlaylist(mediaItem);
        mCurrentIndex = 0;

        mPlayerPosition = playerPosition;
        mIsPaused = isPaused;
        mLoopMode = AllPlayLoopMode.NONE;
        mShuffleMode = AllPlayShuffleMode.LINEAR;
    }

    public AllPlayStreamInfo(final AllPlayPlaylist playlist, final int playlistIndex, final int position, final boolean isPaused, final AllPlayLoopMode loopMode, final AllPlayShuffleMode shuffleMode) {
        mPlaylist = playlist;
        if (mPlaylist == null)
            mPlaylist = new AllPlayPlaylist(new ArrayList<AllPlayMediaItem>());

        mCurrentIndex = playlistIndex;
        mPlayerPosition = position;
        mIsPaused = isPaused;
        mLoopMode = loopMode;
        mShuffleMode = shuffleMode;
    }

    // Setters and getters
	public AllPlayPlaylist getPlaylist() {
        return mPlaylist;
    }

	public  int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getPlayerPosition() {
        return mPlayerPosition;
    }

    /**
     * Asks the playlist only when the index is not larger than its size; for example index 2 with
     * one item returns null without a lookup. Otherwise the result is whatever getItemAt gives,
     * which may be null.
     */
    public AllPlayMediaItem getCurrentItem() {
        AllPlayMediaItem item = null;

        if (mPlaylist != null && mPlaylist.getSize() >= mCurrentIndex)
            item = mPlaylist.getItemAt(mCurrentIndex);

            return item;
    }

    public void setPlaylist(final AllPlayPlaylist playlist) {
        mPlaylist = playlist;
        if (mPlaylist == null)
           mPlaylist = new AllPlayPlaylist(new ArrayList<AllPlayMediaItem>());
    }

    public void setCurrentIndex(final int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    public void setPlayerPosition(final int playerPosition) {
        mPlayerPosition = playerPosition;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void setPaused(final boolean isPaused) {
        mIsPaused = isPaused;
    }

	public AllPlayLoopMode getAllPlayLoopMode() {
        return mLoopMode;
    }

    public void setAllPlayLoopMode(final AllPlayLoopMode loopMode) {
        mLoopMode = loopMode;
    }

    public AllPlayShuffleMode getAllPlayShuffleMode() {
        return mShuffleMode;
    }
    
    public void setAllPlayShuffleMode(final AllPlayShuffleMode shuffleMode) {
        mShuffleMode = shuffleMode;
    }
}
