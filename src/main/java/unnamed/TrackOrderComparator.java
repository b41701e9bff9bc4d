/*
 * Comparator that orders playlist items by looking up each item's trackId in a key map and handing
 * the two keys to the owning op's SortField.
 */
package unnamed;

import com.selrizo.playback.idl.PlaylistItem;

import java.util.Comparator;
import java.util.Map;

class TrackOrderComparator implements Comparator {
        final SortPlaylistItemsOp owner;
        final Map sortKeys;

        TrackOrderComparator(SortPlaylistItemsOp owner, final Map keys) {
            this.owner = owner;
            this.sortKeys = keys;
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareItems((PlaylistItem) first, (PlaylistItem) second);
        }

        public int compareItems(PlaylistItem first, PlaylistItem second) {
            // An item whose trackId is absent from the map is compared using a null key, and how
            // null orders is decided by SortField.compare.
            int result = this.owner.context.compare(this.sortKeys.get(first.trackId), this.sortKeys.get(second.trackId));
            return result;
        }
    }
