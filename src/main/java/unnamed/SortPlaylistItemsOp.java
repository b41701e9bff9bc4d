/*
 * Database action that reorders playlist items by a sort field and writes the new order. Track
 * info for the ids is fetched from TrackRepository and paired with the ids in a map.
 * TrackOrderComparator uses that map to sort the items in place, and the sorted list then replaces
 * the playlist's tracks.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class SortPlaylistItemsOp implements DatabaseAction {
    final SortField context;
    final List ids;
    final List items;
    final PlaylistModel model;
    final PlaylistManager store;

    SortPlaylistItemsOp(final PlaylistManager store, final List ids, final SortField context, final List items, final PlaylistModel model) {
        this.store = store;
        this.ids = ids;
        this.context = context;
        this.items = items;
        this.model = model;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        final List tracksInfo =
                TrackRepository.getInstance().getTracksInfo(ids, sQLiteDatabase, this.context);
        final Map key_val_pairs = new HashMap<>();
        final Iterator iterator = ids.listIterator();
        final Iterator iterator2 = tracksInfo.listIterator();
        // Pairing stops at the shorter list: if ids has 5 entries and tracksInfo has 4, the fifth
        // id gets no key, and the comparator receives null for it.
        while (iterator.hasNext() && iterator2.hasNext()) {
            key_val_pairs.put(iterator.next(), iterator2.next());
        }
        // The sort changes the order of the caller's own list, not a copy.
        Collections.sort(this.items, new TrackOrderComparator(this, key_val_pairs));
        return this.store.replacePlaylistTracks(this.model, this.items, sQLiteDatabase);
    }
}
