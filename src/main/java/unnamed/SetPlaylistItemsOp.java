/*
 * Database action that hands the model and the item list to the store's addTracks, against the
 * database given to execute. Both are captured by reference at construction, so the call uses
 * their state at execute time.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

import java.util.List;

class SetPlaylistItemsOp implements DatabaseAction {
    final List items;
    final PlaylistModel model;
    final PlaylistManager store;

    SetPlaylistItemsOp(final PlaylistManager store, final PlaylistModel model, final List items) {
        this.store = store;
        this.model = model;
        this.items = items;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        // The list is passed exactly as given, and addTracks' result is returned unchanged.
        return this.store.addTracks(this.model, this.items, sQLiteDatabase);
    }
}
