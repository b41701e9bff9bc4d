package com.qualcomm.qce.allplay.clicksdk;

import android.util.Log;

import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.Playlist;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;

import java.util.ArrayList;
import java.util.List;

/**
 * AllPlayUtils contains helper methods for converting types between the types from the SDK and the official AllPlay
 * Java SDK.
 */
class AllPlayUtils {
    private static final String TAG = "AllPlayUtils";

    /**
     * Converts an loop mode from {@link com.qualcomm.qce.allplay.controllersdk.LoopMode} to
     * {@link com.qualcomm.qce.allplay.clicksdk.AllPlayLoopMode}
     *
     * @param loopMode the loop mode to convert
     *
     * @return the converted loop mode
     */
    public static AllPlayLoopMode fromPlayToLoopMode(LoopMode loopMode) {
        // Switching on a null enum throws NullPointerException, so callers must pass a value. The
        // default branch catches constants not listed here and falls back to NONE with an error
        // log instead of failing.
        switch (loopMode) {
            case NONE:
                return AllPlayLoopMode.NONE;

            case ONE:
                return AllPlayLoopMode.ONE;

            case ALL:
                return AllPlayLoopMode.ALL;

            default:
                Log.e(TAG, "fromPlayToLoopMode() Unknown loopMode, using NONE");
                return AllPlayLoopMode.NONE;
        }
    }

    /**
     * Converts an loop mode from {@link com.qualcomm.qce.allplay.clicksdk.AllPlayLoopMode} to
     * {@link com.qualcomm.qce.allplay.controllersdk.LoopMode}
     *
     * @param loopMode the loop mode to convert
     *
     * @return the converted loop mode
     */
    public static LoopMode toPlayToLoop(AllPlayLoopMode loopMode) {
        // This is the inverse of fromPlayToLoopMode. The listed constants map one to one, so a
        // round trip keeps the mode.
        switch (loopMode) {
            case NONE:
                return LoopMode.NONE;

            case ONE:
                return LoopMode.ONE;

            case ALL:
                return LoopMode.ALL;

            default:
                Log.e(TAG, "toPlayToLoop() Unknown loopMode, using NONE");
                return LoopMode.NONE;
        }
    }

    /**
     * Converts an shuffle mode from {@link com.qualcomm.qce.allplay.controllersdk.ShuffleMode} to
     * {@link com.qualcomm.qce.allplay.clicksdk.AllPlayShuffleMode}
     *
     * @param shuffleMode the shuffle mode to convert
     *
     * @return the converted shuffle mode
     */
    public static AllPlayShuffleMode fromPlayToShuffleMode(ShuffleMode shuffleMode) {
        // Shuffle follows the same pattern: null throws, and any unlisted constant becomes LINEAR
        // and is logged.
        switch (shuffleMode) {
            case LINEAR:
                return AllPlayShuffleMode.LINEAR;

            case SHUFFLE:
                return AllPlayShuffleMode.SHUFFLE;

            default:
                Log.e(TAG, "fromPlayToShuffleMode() Unknown shuffleMode, using LINEAR");
                return AllPlayShuffleMode.LINEAR;
        }
    }

    /**
     * Converts an shuffle mode from {@link com.qualcomm.qce.allplay.clicksdk.AllPlayShuffleMode} to
     * {@link com.qualcomm.qce.allplay.controllersdk.ShuffleMode}
     *
     * @param shuffleMode the shuffle mode to convert
     *
     * @return the converted shuffle mode
     */
    public static ShuffleMode toPlayToShuffle(AllPlayShuffleMode shuffleMode) {
        switch (shuffleMode) {
            case LINEAR:
                return ShuffleMode.LINEAR;

            case SHUFFLE:
                return ShuffleMode.SHUFFLE;

            default:
                Log.e(TAG, "toPlayToShuffle() Unknown shuffleMode, using LINEAR");
                return ShuffleMode.LINEAR;
        }
    }

    /**
     * Converts an player state from {@link com.qualcomm.qce.allplay.controllersdk.PlayerState} to
     * {@link com.qualcomm.qce.allplay.clicksdk.AllPlayPlayerState}
     *
     * @param playerState the player state to convert
     *
     * @return the converted player state
     */
    public static AllPlayPlayerState fromPlayToPlayState(PlayerState playerState) {
        // Null throws here too, and any unlisted state falls back to STOPPED.
        switch (playerState) {
            case STOPPED:
                return AllPlayPlayerState.STOPPED;

            case PLAYING:
                return AllPlayPlayerState.PLAYING;

            // TRANSITIONING has no value of its own and is reported as BUFFERING. This mapping
            // cannot be reversed, because BUFFERING may stand for either SDK state.
            case TRANSITIONING:
                return AllPlayPlayerState.BUFFERING;

            case PAUSED:
                return AllPlayPlayerState.PAUSED;

            case BUFFERING:
                return AllPlayPlayerState.BUFFERING;

            default:
                Log.e(TAG, "fromPlayToPlayState() Unknown playerState, using STOPPED");
                return AllPlayPlayerState.STOPPED;
        }
    }

    /**
     * Converts an error from {@link com.qualcomm.qce.allplay.controllersdk.Error} to
     * {@link com.qualcomm.qce.allplay.clicksdk.AllPlayError}
     *
     * @param error the error to convert
     *
     * @return the converted error
     */
    public static AllPlayError fromPlayToError(com.qualcomm.qce.allplay.controllersdk.Error error) {
        switch (error) {
            case REQUEST:
                return AllPlayError.REQUEST;

            case NETWORK:
                return AllPlayError.NETWORK;

            case FORMAT:
                return AllPlayError.FORMAT;

            case STREAM:
                return AllPlayError.STREAM;

            case AUTHENTICATION:
                return AllPlayError.AUTHENTICATION;

            case MEDIA_RULES_ENGINE:
                return AllPlayError.MEDIA_RULES_ENGINE;

            // INVALID_PLAYER becomes PLAYER_OFFLINE, while every other listed error keeps its
            // name.
            case INVALID_PLAYER:
                return AllPlayError.PLAYER_OFFLINE;

            // Unlisted errors become UNKNOWN silently, without the error log the other converters
            // write.
            default:
                return AllPlayError.UNKNOWN;
        }
    }

    /**
     * Converts an playlist from {@link com.qualcomm.qce.allplay.controllersdk.Playlist} to
     * {@link com.qualcomm.qce.allplay.clicksdk.AllPlayPlaylist}
     *
     * @param playlist the playlist to convert
     *
     * @return the converted playlist
     */
    public static AllPlayPlaylist fromPlayToPlaylist(Playlist playlist) {
        List<AllPlayMediaItem> items = new ArrayList<AllPlayMediaItem>();
        // getItems() is cast to List<MediaItem> unchecked, so an item of another type fails here
        // with ClassCastException. Item order is kept, and an empty playlist yields an empty
        // AllPlayPlaylist.
        for (MediaItem item : (List<MediaItem>) playlist.getItems()) {
            items.add(new AllPlayMediaItem(item));
        }

        return new AllPlayPlaylist(items);
    }
}
