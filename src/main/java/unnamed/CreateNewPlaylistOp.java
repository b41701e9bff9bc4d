/*
 * Database action that builds a playlist from raw items. The store first resolves the items
 * against the database. recreatePlaylist then receives the name, the root, the resolved list, the
 * current time and -1, and its result is returned.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

class CreateNewPlaylistOp implements DatabaseAction
{
    final List items;
    final String name;
    final String root;
    final PlaylistManager store;

    CreateNewPlaylistOp(final PlaylistManager store, final List items, final String name, final String root) {
        this.store = store;
        this.items = items;
        this.name = name;
        this.root = root;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        final List resolveTrackItems
                = this.store.resolveTrackItems(sQLiteDatabase, this.items);

        return this.store.recreatePlaylist(this.name, this.root,
                sQLiteDatabase, resolveTrackItems, System.currentTimeMillis(), -1L);
    }
}
