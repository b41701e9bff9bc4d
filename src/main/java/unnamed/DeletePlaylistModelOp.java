package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

class DeletePlaylistModelOp implements DatabaseAction {
    final PlaylistModel model;
    final PlaylistManager store;

    DeletePlaylistModelOp(final PlaylistManager store, final PlaylistModel model) {
        this.store = store;
        this.model = model;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        // savePlaylistEntries writes the model's row and entries. The op always returns null, so
        // callers get no result.
        this.store.savePlaylistEntries(this.model, sQLiteDatabase);
        return null;
    }
}
