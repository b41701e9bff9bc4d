package unnamed;

import android.database.sqlite.SQLiteDatabase;

class GetPlaylistItemsOp implements DatabaseAction {
    final long id;
    final PlaylistManager store;

    GetPlaylistItemsOp(final PlaylistManager store, final long id) {
        this.store = store;
        this.id = id;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        // The playlist is loaded by id, then emptied, both through the same database handle.
        return this.store.clearPlaylist(this.store.loadPlaylistById(this.id, sQLiteDatabase), sQLiteDatabase);
    }
}
