/*
 * Database action that passes the model and the captured item list to the store's removeTracks and
 * returns its result. The list is held by reference, so changes made to it before execute runs are
 * seen.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

import java.util.List;

class ReplacePlaylistItemsOp implements DatabaseAction {
    final List items;
    final PlaylistModel model;
    final PlaylistManager store;

    ReplacePlaylistItemsOp(final PlaylistManager store, final PlaylistModel model, final List items) {
        this.store = store;
        this.model = model;
        this.items = items;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        return this.store.removeTracks(this.model, this.items, sQLiteDatabase);
    }
}
