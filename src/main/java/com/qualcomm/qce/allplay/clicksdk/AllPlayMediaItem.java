/*
 * Wraps one controller MediaItem and forwards every getter and setter to it, so the public SDK
 * type never exposes the controller class. The package-private accessor at the end hands the
 * wrapped item to the playlist and player code that talk to the controller.
 */
package com.qualcomm.qce.allplay.clicksdk;

import com.qualcomm.qce.allplay.controllersdk.MediaItem;

public class AllPlayMediaItem  {
    private MediaItem mMediaItem;

    /**
     * Wraps an existing controller media item.
     * A null item is replaced by an empty one.
     */
    AllPlayMediaItem(final MediaItem mediaItem) {
        mMediaItem = mediaItem;

        if (mMediaItem == null)
            mMediaItem = new MediaItem();
    }

    public AllPlayMediaItem(final String uuid, final String title) {
        mMediaItem = new MediaItem(uuid, title);
    }

    /**
     * Builds the item from the id and title first, then fills the optional fields one by one
     * through the same setters the public API uses.
     */
    public AllPlayMediaItem(final String uuid, final String title, final String thumbnailUrl, final int duration, final String artist, final String album) {
        mMediaItem = new MediaItem(uuid, title);
        mMediaItem.setAlbum(album);
        mMediaItem.setArtist(artist);
        mMediaItem.setDuration(duration);
        mMediaItem.setThumbnailUrl(thumbnailUrl);
    }

    public int getDuration() {
        return mMediaItem.getDuration();
    }

    public void setDuration(final int duration) {
        mMediaItem.setDuration(duration);
    }

    public String getStreamUrl() {
        return mMediaItem.getStreamUrl();
    }

    public void setStreamUrl(final String streamUrl) {
        mMediaItem.setStreamUrl(streamUrl);
    }

    public String getTitle() {
        return mMediaItem.getTitle();
    }

    public void setTitle(final String title) {
        mMediaItem.setTitle(title);
    }

    public String getArtist() {
        return mMediaItem.getArtist();
    }

    public void setArtist(final String artist) {
        mMediaItem.setArtist(artist);
    }

    public String getAlbum() {
        return mMediaItem.getAlbum();
    }

    public void setAlbum(final String album) {
        mMediaItem.setAlbum(album);
    }

    public String getThumbnailUrl() {
        return mMediaItem.getThumbnailUrl();
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mMediaItem.setThumbnailUrl(thumbnailUrl);
    }

    /**
     * Returns the wrapped object itself, so later changes made through this wrapper also show up
     * in any playlist that already holds it.
     */
    MediaItem getMediaItem() {
        return mMediaItem;
    }
}
