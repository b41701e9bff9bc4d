package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

class SavePlaylistOp implements DatabaseAction {
    final PlaylistModel model;
    final PlaylistManager store;

    SavePlaylistOp(final PlaylistManager store, final PlaylistModel model) {
        this.store = store;
        this.model = model;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        // The model is held by reference until execute runs. The result is whatever
        // updatePlaylist returns.
        return this.store.updatePlaylist(this.model, sQLiteDatabase);
    }
}
