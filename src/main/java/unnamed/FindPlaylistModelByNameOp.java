/*
 * Database action that returns the store's loadPlaylistByName result for the captured name, using
 * the database handle supplied when execute runs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class FindPlaylistModelByNameOp implements DatabaseAction
{
    final String name;
    final PlaylistManager store;

    FindPlaylistModelByNameOp(final PlaylistManager store, final String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        return this.store.loadPlaylistByName(this.name, sQLiteDatabase);
    }
}
