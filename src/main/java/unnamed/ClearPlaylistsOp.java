/*
 * Database action that hands the given database to the store's pruneMissingFiles and always
 * returns null, so callers receive no result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class ClearPlaylistsOp implements DatabaseAction {
    final PlaylistManager store;

    ClearPlaylistsOp(final PlaylistManager store) {
        this.store = store;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        this.store.pruneMissingFiles(sQLiteDatabase);
        return null;
    }
}
