/*
 * Database action that passes the captured name and the database to the store's
 * deletePlaylistByName and returns null, giving callers no outcome to check.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class DeletePlaylistByNameOp implements DatabaseAction {
    final String name;
    final PlaylistManager store;

    DeletePlaylistByNameOp(final PlaylistManager store, final String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        this.store.deletePlaylistByName(this.name, sQLiteDatabase);
        return null;
    }
}
