/*
 * Database action that asks the store to delete the playlist with the captured id, then returns
 * true regardless of what the deletion did.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class DeletePlaylistByIdOp implements DatabaseAction {
    final long id;
    final PlaylistManager store;

    DeletePlaylistByIdOp(final PlaylistManager store, final long id) {
        this.store = store;
        this.id = id;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        this.store.deletePlaylistById(this.id, sQLiteDatabase);
        return true;
    }
}
