/*
 * Database action that returns the store's nameExists result for the captured name, evaluated
 * against the database supplied to execute.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class LoadPlaylistByNameOp implements DatabaseAction {
    final String name;
    final PlaylistManager store;

    LoadPlaylistByNameOp(final PlaylistManager store, final String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        return this.store.nameExists(this.name, sQLiteDatabase);
    }
}
