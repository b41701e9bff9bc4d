package unnamed;

import android.database.sqlite.SQLiteDatabase;

class LoadPlaylistByIdOp implements DatabaseAction
{
    final long id;
    final PlaylistManager store;

    LoadPlaylistByIdOp(final PlaylistManager store, final long id) {
        this.store = store;
        this.id = id;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        // The id is captured at construction. The result is whatever playlistExists returns.
        return this.store.playlistExists(this.id, sQLiteDatabase);
    }
}
