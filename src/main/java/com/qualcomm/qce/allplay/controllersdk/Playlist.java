package com.qualcomm.qce.allplay.controllersdk;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of media items. A playlist read back from a zone tells whether this controller
 * put it there, or another controller replaced it.
 */
public class Playlist {

    private List<MediaItem> mItems;

    /** Set by the native side on playlists it returns: true when this controller sent them. */
    boolean mIsMine;

    public Playlist() {
        mItems = new ArrayList<MediaItem>();
    }

    public Playlist(List<MediaItem> items) {
        mItems = new ArrayList<MediaItem>(items);
    }

    /**
     * @return the item at the index, or null when the index is outside the list.
     */
    public MediaItem getItemAt(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public List<MediaItem> getItems() {
        return mItems;
    }

    public void setItems(List<MediaItem> items) {
        mItems = new ArrayList<MediaItem>(items);
    }

    public void addItem(MediaItem item) {
        mItems.add(item);
    }

    public void addItem(int index, MediaItem item) {
        mItems.add(index, item);
    }

    public void clear() {
        mItems.clear();
    }

    public int getSize() {
        return mItems.size();
    }

    public boolean isMine() {
        return mIsMine;
    }
}
