/*
 * Database action that passes the captured name to the store's deletePlaylistsWhere with the
 * database, then returns true whatever that call did.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class RemovePlaylistOp implements DatabaseAction {
    final String name;
    final PlaylistManager store;

    RemovePlaylistOp(final PlaylistManager store, final String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        this.store.deletePlaylistsWhere(this.name, sQLiteDatabase);
        return true;
    }
}
