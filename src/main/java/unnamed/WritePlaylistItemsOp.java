/*
 * Database action that passes the model and the item list unchanged to the store's
 * replacePlaylistTracks and returns its result. Unlike RebuildPlaylistOp, it does not resolve the
 * items first.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

import java.util.List;

class WritePlaylistItemsOp implements DatabaseAction {
    final List items;
    final PlaylistModel model;
    final PlaylistManager store;

    WritePlaylistItemsOp(final PlaylistManager store, final PlaylistModel model, final List items) {
        this.store = store;
        this.model = model;
        this.items = items;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        return this.store.replacePlaylistTracks(this.model, this.items, sQLiteDatabase);
    }
}
