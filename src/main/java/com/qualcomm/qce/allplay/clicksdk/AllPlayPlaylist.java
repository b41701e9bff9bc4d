/*
 * Keeps a controller Playlist and converts at its boundary: constructors and setItems unwrap each
 * AllPlayMediaItem into its MediaItem, and getters wrap each MediaItem in a new AllPlayMediaItem.
 * The stored MediaItems are the same objects the caller's wrappers hold, not copies. The
 * package-private getPlaylist gives the player the controller object to send.
 */
package com.qualcomm.qce.allplay.clicksdk;

import com.qualcomm.qce.allplay.controllersdk.MediaItem;
import com.qualcomm.qce.allplay.controllersdk.Playlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllPlayPlaylist {
    private final Playlist mPlaylist;

    /**
     * AllPlayPlaylist
     * This class represents a playable list of media items
     * in the form of a list of AllPlayMediaItems.
     */

    public AllPlayPlaylist(final AllPlayMediaItem mediaItem) {
        List<MediaItem> items = new ArrayList<MediaItem>();

        items.add(mediaItem.getMediaItem());
        mPlaylist = new Playlist(items);
    }

    /**
     * The raw list must hold only AllPlayMediaItem objects; a null list yields an empty playlist.
     */
    public AllPlayPlaylist(final List mediaItems) {
        List<MediaItem> items = new ArrayList<MediaItem>();

        if (mediaItems != null) {
            Iterator<AllPlayMediaItem> iterator = mediaItems.iterator();

            AllPlayMediaItem item = null;
            while (iterator.hasNext()) {
                item = iterator.next();
                items.add(item.getMediaItem());
            }
        }

        mPlaylist = new Playlist(items);
    }

    /**
     * Returns null when the controller playlist returns no item for the index.
     */
    public AllPlayMediaItem getItemAt(final int index) {
        AllPlayMediaItem item = null;
        MediaItem allPlayItem = mPlaylist.getItemAt(index);

        if (allPlayItem != null)
            item = new AllPlayMediaItem(allPlayItem);

        return item;
    }

    /**
     * Builds a fresh list each call, so adding to or removing from it does not change the
     * playlist.
     */
    public List getItems() {
        List<AllPlayMediaItem> items = new ArrayList<AllPlayMediaItem>();
        
        List<MediaItem> allPlayItems = mPlaylist.getItems();
        Iterator<MediaItem> iterator = allPlayItems.iterator();
        
        while (iterator.hasNext())
            items.add(new AllPlayMediaItem(iterator.next()));
        
        return items;
    }

    public void setItems(final List mediaItems) {
        List<MediaItem> items = new ArrayList<MediaItem>();
        
        if (mediaItems != null) {
            Iterator<AllPlayMediaItem> iterator = mediaItems.iterator();
            AllPlayMediaItem item = null;
            
            while (iterator.hasNext()) {
                item = iterator.next();
                items.add(item.getMediaItem());
            }
        }
        
        mPlaylist.setItems(items);
    }

	public void addItem(final AllPlayMediaItem item) {
        mPlaylist.addItem(item.getMediaItem());
    }

    public void addItem(final int index, final AllPlayMediaItem mediaItem) {
        // An index outside 0..size appends instead; with 3 items, index 5 or -1 appends, while
        // index 3 inserts at the end through the indexed call.
        if (index < 0 || index > mPlaylist.getSize())
            mPlaylist.addItem(mediaItem.getMediaItem());
        else 
            mPlaylist.addItem(index, mediaItem.getMediaItem());
    }

	public void clear() {
        mPlaylist.clear();
    }

    public int getSize() {
        return  mPlaylist.getSize();
    }

    Playlist getPlaylist() {
        return mPlaylist;
    }
}
