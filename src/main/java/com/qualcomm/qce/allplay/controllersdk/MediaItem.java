package com.qualcomm.qce.allplay.controllersdk;

/**
 * One playable item: where the player streams it from and what to show for it. Items read back
 * from a zone are new objects, so two items are equal when their ID and stream URL are.
 */
public class MediaItem {

    private String mID;
    private String mTitle;
    private String mArtist;
    private String mAlbum;
    private String mThumbnailUrl;
    private String mStreamUrl;
    /** Length in milliseconds. */
    private int mDuration;

    public MediaItem() {
    }

    public MediaItem(String id, String title) {
        mID = id;
        mTitle = title;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getArtist() {
        return mArtist;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MediaItem)) {
            return false;
        }
        MediaItem item = (MediaItem) other;
        return same(mID, item.mID) && same(mStreamUrl, item.mStreamUrl);
    }

    @Override
    public int hashCode() {
        return mID == null ? 0 : mID.hashCode();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
