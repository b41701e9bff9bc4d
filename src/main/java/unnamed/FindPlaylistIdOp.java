/*
 * Database action that passes the captured name string and the database to the store's
 * mapTracksByFilename and returns whatever that call produces.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class FindPlaylistIdOp implements DatabaseAction {
    final String name;
    final PlaylistManager store;

    FindPlaylistIdOp(final PlaylistManager store, final String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        return this.store.mapTracksByFilename(this.name, sQLiteDatabase);
    }
}
