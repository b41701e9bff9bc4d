/*
 * Keeps one shared playback cursor over a PlaylistModel and turns next, previous and jump requests
 * into track ids. Every move goes through playTrackAt, which applies the repeat mode to
 * out-of-range indexes, updates index and keeps the ShuffleOrder cursor in step. advance chooses
 * its target in a fixed order: the PlaylistQueue first, then repeat-current, then shuffle, then
 * plain order. The get...TrackId methods compute a neighbour without moving. A model must be set
 * before navigating, because playTrackAt returns -1 while the model is null.
 */
package unnamed;

import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.playback.PlaylistQueue;

public class PlaybackController {

    private static final int NO_TRACK = -1;
    private static PlaybackController instance;

    private PlaylistModel model = null;
    private int index = NO_TRACK;

    private ShuffleOrder shuffleOrder;
    private int repeatMode = 0; // 0 = no repeat, 1 = repeat all, 2 = repeat current
    private boolean shuffle;
    private final PlaylistQueue queue = new PlaylistQueue();

    /**
     * Creates the single instance lazily on the first call; the setModel(null) call leaves it with
     * index at NO_TRACK and no shuffle order.
     */
    public static PlaybackController getInstance() {
        if (instance == null) {
            instance = new PlaybackController();
            instance.setModel(null);
        }
        return instance;
    }

    /**
     * Any new model resets the cursor to NO_TRACK. The shuffle order is rebuilt only for a
     * non-null model while shuffle is on; a null model leaves the previous shuffleOrder untouched.
     */
    public void setModel(PlaylistModel model) {
        this.model = model;
        this.index = NO_TRACK;
        if (this.model != null && shuffle) {
            shuffleOrder = new ShuffleOrder(this.model, index);
        }
    }

    public PlaylistModel getModel() {
        return model;
    }

    /**
     * Move to the next track and return its trackId
     *
     * @param forced true to move on even when the current track is repeated.
     */
    public long advance(boolean forced) {
        // A queued track wins over every other rule, including repeat-current and forced moves.
        if (!queue.isEmpty()) {
            int track = queue.pollNext();
            return playTrackAt(track);
        } else if (!forced && repeatMode == 2 && index != NO_TRACK) {
            return playTrackAt(index); // same index
        } else if (shuffle && shuffleOrder != null) {
            return playTrackAt(shuffleOrder.next());
        } else {
            return playTrackAt(index + 1);
        }
    }

    /**
     * Move to the previous track and return its trackId
     */
    public long peekPrevious() {
        // Moves the cursor rather than only peeking: it steps back through the shuffle order, or
        // to index - 1, which playTrackAt wraps to the last track under repeat-all and rejects
        // with -1 otherwise.
        if (shuffle && shuffleOrder != null) {
            return playTrackAt(shuffleOrder.previous());
        } else {
            return playTrackAt(index - 1);
        }
    }

    public long getPlayingIndex() {
        return index;
    }

    /**
     * Returns the trackId of the previous track without moving to it.
     */
    public long getPreviousTrackId() {
        // Uses advance's precedence without consulting the queue. Under repeat-current it returns
        // the playing track. Under repeat-all at index 0 with five tracks it returns the track at
        // index 4.
        if (repeatMode == 2 && index != NO_TRACK) {
            return model.getTrack(index).trackId; // same index
        } else if (shuffle && shuffleOrder != null) {
            return model.getTrack(shuffleOrder.peekPrevious()).trackId;
        } else {
            if (index == 0) {
                if (repeatMode == 1) {
                    return model.getTrack(model.size() - 1).trackId; // start from the end
                } else if (repeatMode == 0) {
                    return -1;
                }
            }
            return model.getTrack(index - 1).trackId;
        }
    }

    public long getNextTrackId() {
        if (repeatMode == 2 && index != NO_TRACK) {
            return model.getTrack(index).trackId; // same index
        } else if (shuffle && shuffleOrder != null) {
            return model.getTrack(shuffleOrder.peekNext()).trackId;
        } else {
            if (index == model.size() - 1) {
                if (repeatMode == 1) {
                    return model.getTrack(0).trackId; // start from beginning
                } else if (repeatMode == 0) {
                    return -1;
                }
            }
            return model.getTrack(index + 1).trackId;
        }
    }

    public long getFirstTrackId() {
        return playTrackAt(0);
    }

    /**
     * size holds the last valid index. With five tracks under repeat-all, i = 5 becomes index 0
     * and i = -1 becomes index 4. Under no-repeat or repeat-current, i = 5 returns -1 and leaves
     * index unchanged.
     */
    public long playTrackAt(int i) {
        if (model == null) return -1;
        int size = model.size() - 1;

        // The shuffle cursor is seeked before the range check, so it follows i even when i is then
        // rejected.
        if (shuffleOrder != null) {
            shuffleOrder.seekTo(i);
        }

        if (repeatMode == 0 || repeatMode == 2) {
            if (i > size || i < 0) {
                return -1;
            }
            index = i;
        } else if (repeatMode == 1) {
            if (i > size) {
                index = 0;
            } else if (i < 0) {
                index = size;
            } else {
                index = i;
            }
        }
        return model.getTrack(index).trackId;
    }

    public int getIndex() {
        return index;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int mode) {
        this.repeatMode = mode;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean value) {
        shuffle = value;
        // A new order is built when shuffle is switched on and there is either no order or one
        // whose slot count differs from the model size. Switching shuffle off, or having no model,
        // drops the order.
        if (shuffle && model != null && (shuffleOrder == null || shuffleOrder.size() != model.size())) {
            shuffleOrder = new ShuffleOrder(model, index);
        } else if (!shuffle || model == null) {
            shuffleOrder = null;
        }
    }

    /**
     * Forwards value unchanged to the queue's enqueue.
     */
    public void setQueueLimit(int value) {
        queue.enqueue(value);
    }

    public PlaylistQueue getQueue() {
        return queue;
    }

    /**
     * The playlist's total length: the sum of its tracks' durations, 0 without a model.
     */
    public long getDuration() {
        long duration = 0;
        for (int i = 0; model != null && i < model.size(); i++) {
            duration += model.getTrack(i).duration;
        }
        return duration;
    }

    public boolean hasNext() {
        // True whenever anything could follow. Example: with index -1, three tracks and no repeat
        // or shuffle, -1 != 2, so the result is true.
        return queue.size() != 0 || repeatMode != 0 || shuffle || (getModel() != null && index != getModel().size() - 1);
    }
}
