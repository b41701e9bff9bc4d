/*
 * Wraps one controller-SDK Zone behind a player facade for apps. Public control methods issue
 * asynchronous zone requests, while package-level on... methods receive zone events and forward
 * them to the registered AllPlayPlayerListener. A single lock, mSwitchStreamLock, guards the zone
 * reference and the volume and seek flags, so setZone can swap zones while requests and callbacks
 * run. Most transport and query methods act only when the zone's playlist reports isMine, and
 * otherwise do nothing or return defaults. Only one volume or seek request is in flight at a time,
 * and its callback re-sends the newest target if it changed meanwhile.
 */
package com.qualcomm.qce.allplay.clicksdk;

import android.util.Log;

import com.qualcomm.qce.allplay.controllersdk.Error;
import com.qualcomm.qce.allplay.controllersdk.IControllerCallback;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Zone;

/**
 * Obtained through getInstance; the zone it controls is attached later with setZone and may be
 * null, which every method checks before touching mZone.
 */
public class AllPlayPlayer {
    private static final String TAG = "AllPlayPlayer";
    /**
     * Lazily created by getInstance and never reset, so all callers share this one player.
     */
    private static AllPlayPlayer sInstance = null;

    private final Object mSwitchStreamLock = new Object();
    Zone mZone;
    /**
     * True while a volume request is in flight; new setVolume calls then only update
     * mVolumeTarget, and onPlayerVolumeChanged stays silent.
     */
    Boolean mSettingVolume = false;
    Boolean mSeeking = false;
    /**
     * Latest volume asked for, or -1 before any request; SetPlayerVolumeCallback compares it with
     * the value it sent.
     */
    int mVolumeTarget = -1;
    /**
     * Latest seek position asked for, or -1 before any seek; SeekCallback compares it with the
     * position it sent.
     */
    int mSeekTarget = -1;
    /**
     * Paused state the app last asked for, set before the zone confirms; onPlayerStateChanged
     * overwrites it with the reported state.
     */
    private Boolean mPaused = true;
    private AllPlayListener mApp;
    private AllPlayPlayerListener mPlayerListener;
    private PlayerState mCurrentState = PlayerState.STOPPED;
    /**
     * False means the next state event is forwarded even if its state equals mCurrentState;
     * setZone clears it and the first forwarded event or play(streamInfo) sets it.
     */
    private boolean mStateCheck = false;

    /**
     * Locking on the class makes concurrent first calls create a single instance.
     */
    static AllPlayPlayer getInstance() {
        synchronized(AllPlayPlayer.class) {
            if (sInstance == null)
                sInstance = new AllPlayPlayer();

            return sInstance;
        }
    }

    void setAllPlayListener(final AllPlayListener listener) {
        mApp = listener;
    }

    void setZone(final Zone zone) {
        // Clearing both in-flight flags lets the first volume or seek on the new zone be sent at
        // once instead of waiting for a callback from the old request.
        synchronized (mSwitchStreamLock) {
            mSettingVolume = false;
            mSeeking = false;
            mZone = zone;
            mStateCheck = false;

            // Seeds mCurrentState from the new zone, so a later event is compared against the
            // zone's real state rather than the previous zone's.
            if (mZone != null)
                mCurrentState = mZone.getPlayerState();
            else mCurrentState = PlayerState.STOPPED;
        }
    }

    Zone getZone() {
        return mZone;
    }

    public void setAllPlayPlayerListener(final AllPlayPlayerListener listener) {
        Log.d(TAG, "setAllPlayPlayerListener(final AllPlayPlayerListener listener)");
        mPlayerListener = listener;
    }

    void onPlayerStateChanged() {
        PlayerState playerState = PlayerState.STOPPED;

        if (mZone != null)
            playerState = mZone.getPlayerState();

        AllPlayPlayerState state = AllPlayUtils.fromPlayToPlayState(playerState);
        Log.d(TAG, "onPlayerStateChanged(" + state + ")");

        // Forwards only a real change or the first event since setZone: for example, PAUSED after
        // PAUSED is dropped once mStateCheck is true.
        if (!mStateCheck || mCurrentState != playerState) {
            mStateCheck = true;
            mCurrentState = playerState;

            // BUFFERING leaves mPaused as it was, so a stall while playing does not count as a
            // pause; any other state sets mPaused to true unless it maps to PLAYING.
            if (state != AllPlayPlayerState.BUFFERING) {
                synchronized (mPaused) {
                    mPaused = (state != AllPlayPlayerState.PLAYING);
                }
            }

            if (mPlayerListener != null)
                mPlayerListener.onPlayerStateChanged(this);
        }
    }

    void onPlayerVolumeChanged() {
        Log.d(TAG, "onPlayerVolumeChanged(" + getVolume() +")");

        synchronized(mSwitchStreamLock) {
            // Reads the flag under the lock that setVolume and SetPlayerVolumeCallback use, so
            // events caused by coalesced requests do not reach the listener.
            if (!mSettingVolume) {
                if (mPlayerListener != null)
                    mPlayerListener.onVolumeChanged(this);
            }
        }
    }

    void onPlayerPlayBackInterrupted() {
        Log.d(TAG, "onPlayerPlayBackInterrupted()");

        if (mPlayerListener != null)
            mPlayerListener.onPlayBackInterrupted(this);
    }

    void onPlayerCurrentlyPlayingItemChanged() {
        Log.d(TAG, "onPlayerCurrentlyPlayingItemChanged()");

        if (mPlayerListener != null)
            mPlayerListener.onNowPlayingItemChanged(this);
    }

    /**
     * onPlayerPlaybackError
     * Forwards a playback error to the registered player listener.
     * 
     * @param errorCode A platform-specific error code
     * @param extra The error
     * @param message A description of the error
     */
    void onPlayerPlaybackError(final int errorCode, final AllPlayError extra, final String message) {
        Log.e(TAG, "onPlayerPlaybackError()");

        if (mPlayerListener != null)
            mPlayerListener.onPlaybackError(this, errorCode, extra, message);
    }

    void onPlayerRequestError(final AllPlayError error) {
        Log.e(TAG, "onPlayerRequestError()");

        if (mPlayerListener != null)
            mPlayerListener.onRequestError(this, error);
    }

    /**
     * Returns the cached intent, not a fresh zone query, so it reflects a command immediately,
     * before the zone reports back.
     */
    boolean isPaused() {
        boolean paused = false;

        synchronized(mPaused) {
            paused = mPaused;
        }

        return paused;
    }

    /**
     * Whether there is a zone whose current playlist belongs to this controller.
     */
    private boolean isValidPlaylist() {
        boolean valid = false;

        // Callers already hold mSwitchStreamLock; Java monitors are reentrant, so taking it again
        // here does not block.
        synchronized (mSwitchStreamLock) {
            if (mZone != null && mZone.getPlaylist() != null &&
                mZone.getPlaylist().isMine())
                valid = true;
        }

        return valid;
    }

    public void pause() {
        Log.d(TAG, "pause()");

        synchronized (mSwitchStreamLock) {
            // mPaused is set before the request, so isPaused answers true even if the zone has not
            // yet paused.
            if (isValidPlaylist()) {
                synchronized (mPaused) {
                    mPaused = true;
                }

                mZone.pauseAsync(new AllPlayPlayerCallback(this));
            }
        }
    }

    /**
     * Unlike seekTo, needs only a zone, not this controller's playlist.
     */
    public void setVolume(int newVolume) {
        Log.d(TAG, "setVolume(" + newVolume + ")");

        synchronized (mSwitchStreamLock) {
            if (mZone == null) {
                Log.e(TAG, "setVolume - null zone");
                mSettingVolume = false;
            }
            else {
                // Coalescing example: setVolume(10) sends 10; setVolume(20) and setVolume(30)
                // arriving meanwhile only set the target to 30; the callback for 10 sees 10 != 30
                // and sends 30; the callback for 30 sees a match and clears the flag.
                mVolumeTarget = newVolume;
                if (!mSettingVolume) {
                    mSettingVolume = true;
                    mZone.setVolumeAsync(mVolumeTarget, new SetPlayerVolumeCallback(mVolumeTarget));
                }
            }
        }
    }

    public void seekTo(int position) {
        Log.d(TAG, "seekTo(" + position +")");

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                // Same coalescing as setVolume: positions requested while a seek is pending
                // replace mSeekTarget, and only the last one is sent next.
                mSeekTarget = position;
                if (!mSeeking) {
                    mSeeking = true;
                    mZone.setPlayerPositionAsync(mSeekTarget, new SeekCallback(mSeekTarget));
                }
            }
        }
    }

    public void play(AllPlayStreamInfo streamInfo) {
        Log.d(TAG, "play(final AllPlayStreamInfo streamInfo)");

        // A null argument is replaced by a default AllPlayStreamInfo, whose playlist, index,
        // position and modes are then sent.
        if (streamInfo == null)
            streamInfo = new AllPlayStreamInfo();

        // get the lock so we can replace the playlist
        synchronized (mSwitchStreamLock) {
            if (mZone != null) {
                // The zone's playlist need not belong to this controller here, since this call
                // replaces it; marking the state as checked means a following event with an
                // unchanged state is not forwarded.
                mStateCheck = true;

                synchronized (mPaused) {
                    mPaused = streamInfo.isPaused();
                }
                
                mZone.playAsync(streamInfo.getPlaylist().getPlaylist(), streamInfo.getCurrentIndex(), streamInfo.getPlayerPosition(), streamInfo.isPaused(),
                        AllPlayUtils.toPlayToLoop(streamInfo.getAllPlayLoopMode()), AllPlayUtils.toPlayToShuffle(streamInfo.getAllPlayShuffleMode()),
                        new AllPlayPlayerCallback(this));
            }
        }
    }

    public void play() {
        Log.d(TAG, "play()");

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                // Only a paused or stopped zone gets a play request; in any other state the call
                // changes neither mPaused nor the zone.
                if (mZone.getPlayerState() == PlayerState.PAUSED || mZone.getPlayerState() == PlayerState.STOPPED) {
                    synchronized (mPaused) {
                        mPaused = false;
                    }

                    mZone.playAsync(new AllPlayPlayerCallback(this));
                }
            }
        }
    }

    public void stop() {
        Log.d(TAG, "stop()");

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                synchronized (mPaused) {
                    mPaused = true;
                }
                
                mZone.stopAsync(new AllPlayPlayerCallback(this));
            }
        }
    }

    public void next() {
        Log.d(TAG, "next()");

        synchronized (mSwitchStreamLock) {
            // Skipping tracks assumes playback continues, so mPaused is cleared before the
            // request.
            if (isValidPlaylist()) {
                synchronized (mPaused) {
                    mPaused = false;
                }

                mZone.nextAsync(new AllPlayPlayerCallback(this));
            }
        }
    }

    public void previous() {
        Log.d(TAG, "previous()");

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                synchronized (mPaused) {
                    mPaused = false;
                }
                
                mZone.previousAsync(new AllPlayPlayerCallback(this));
            }
        }
    }

    public int getCurrentPosition() {
        // Stays 0 when there is no zone or its playlist is not this controller's.
        int position = 0;

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
               position = mZone.getPlayerPosition();
            }
        }

        return position;
    }

    public int getCurrentPlaylistIndex() {
        // -1 signals that no item of this controller's playlist is playing or known.
        int index = -1;

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {

                index = mZone.getIndexPlaying();
            }
        }

        return index;
    }

    public int getDuration() {
        int duration = 0;

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                // A zone with no current item yields a duration of 0.
                if (mZone.getCurrentItem() != null)
                    duration = mZone.getCurrentItem().getDuration();
            }
        }

        return duration;
    }

	public boolean isLooping() {
        boolean looping = false;

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                // ONE and ALL both count as looping; any other mode yields false.
                if (mZone.getLoopMode() == LoopMode.ONE ||
                    mZone.getLoopMode() == LoopMode.ALL)
                    looping = true;
            }
        }

        return looping;
    }

    public boolean isPlaying() {
        boolean playing = false;

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                // Compares after mapping through AllPlayUtils, so only a zone state that maps to
                // PLAYING gives true.
                if (AllPlayUtils.fromPlayToPlayState(mZone.getPlayerState()) ==
                        AllPlayPlayerState.PLAYING)
                    playing = true;
            }
        }

        return playing;
    }

	public AllPlayPlayerState getPlayerState() {
        AllPlayPlayerState playState = AllPlayPlayerState.STOPPED;

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                playState = AllPlayUtils.fromPlayToPlayState(mZone.getPlayerState());
            }
        }

        return playState;
    }

    public AllPlayPlaylist getPlaylist() {
        AllPlayPlaylist playlist = null;

        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                playlist = AllPlayUtils.fromPlayToPlaylist(mZone.getPlaylist());
            }
        }

        return playlist;
    }

    public void setLooping(AllPlayLoopMode loopMode) {
        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                mZone.setLoopModeAsync(AllPlayUtils.toPlayToLoop(loopMode), new AllPlayPlayerCallback(this));
            }
        }
    }

    public void setShuffle(AllPlayShuffleMode shuffleMode) {
        synchronized (mSwitchStreamLock) {
            if (isValidPlaylist()) {
                mZone.setShuffleModeAsync(AllPlayUtils.toPlayToShuffle(shuffleMode), new AllPlayPlayerCallback(this));
            }
        }
    }

    public int getMaxVolume() {
        int volume = 0;

        synchronized (mSwitchStreamLock) {
            // Needs only a zone, not a valid playlist; 0 without one.
            if (mZone != null)
                volume = mZone.getMaxVolume();
        }

        return volume;
    }

    public int getVolume() {
        int volume = 0;

        synchronized (mSwitchStreamLock) {
            if (mZone != null)
                volume = mZone.getVolume();
        }

        return volume;
    }

    public AllPlayMediaItem getCurrentItem() {
        AllPlayMediaItem item = null;

        synchronized (mSwitchStreamLock) {
            if (!isValidPlaylist())
                Log.d(TAG, "changed playlist not valid, returning current item null");
            else {
                // Each call wraps the zone's item in a new AllPlayMediaItem, so results are not
                // identical objects across calls.
                if (mZone.getCurrentItem() != null)
                    item = new AllPlayMediaItem(mZone.getCurrentItem());
            }
        }
            
        return item;
    }

    public String getDisplayName() {
        // An empty name is returned when no zone is attached.
        String displayName = "";

        synchronized (mSwitchStreamLock) {
            if (mZone != null)
                displayName = mZone.getDisplayName();
        }

        return displayName;
    }

    // Re-sends the latest requested volume until the zone has been set to it
    class SetPlayerVolumeCallback implements IControllerCallback {
        /**
         * Volume this request sent, compared with mVolumeTarget when it completes.
         */
        private int mTarget;

        public SetPlayerVolumeCallback(int target) {
            super();
            mTarget = target;
        }

        /**
         * The error is not inspected: success or failure both end the request, and only the target
         * comparison decides whether to send again.
         */
        public void call(Error error) {
            synchronized (mSwitchStreamLock) {
                // With no zone left, the flag is cleared so a later setVolume can send
                // immediately.
                if (mZone == null)
                    mSettingVolume = false;
                else if (mTarget == mVolumeTarget) {
                    mSettingVolume = false;
                }
                else {
                    mZone.setVolumeAsync(mVolumeTarget,
                                         new SetPlayerVolumeCallback(mVolumeTarget));
                }
            }
        }
    }

    // Re-sends the latest requested position until the zone has sought to it
    class SeekCallback implements IControllerCallback {
        /**
         * Position this request sent, compared with mSeekTarget when it completes.
         */
        private int mTarget;

        public SeekCallback(int target) {
            super();
            mTarget = target;
        }

        /**
         * As with volume, the error is ignored and a mismatch with the newest target triggers one
         * more seek request, whose callback repeats the check.
         */
        public void call(Error error) {
            synchronized (mSwitchStreamLock) {
                if (mZone == null)
                    mSeeking = false;
                else if (mTarget == mSeekTarget)
                    mSeeking = false;
                else
                    mZone.setPlayerPositionAsync(mSeekTarget, new SeekCallback(mSeekTarget));
            }
        }
    }
}
