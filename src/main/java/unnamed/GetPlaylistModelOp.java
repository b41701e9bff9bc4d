/*
 * Database action that returns the store's loadPlaylistById result for the id captured at
 * construction, run against the database handed to execute.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class GetPlaylistModelOp implements DatabaseAction
{
    final long id;
    final PlaylistManager store;

    GetPlaylistModelOp(final PlaylistManager store, final long id) {
        this.store = store;
        this.id = id;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        return this.store.loadPlaylistById(this.id, sQLiteDatabase);
    }
}
