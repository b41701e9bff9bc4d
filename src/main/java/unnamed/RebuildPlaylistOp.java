/*
 * Database action that replaces a playlist's tracks. It loads the playlist by id, resolves the raw
 * items, and hands both to replacePlaylistTracks, returning its result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

import java.util.List;

class RebuildPlaylistOp implements DatabaseAction {
    final long id;
    final List items;
    final PlaylistManager store;

    RebuildPlaylistOp(final PlaylistManager store, final long id, final List items) {
        this.store = store;
        this.id = id;
        this.items = items;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        // The load comes first and its result is not checked here, so for a missing id
        // replacePlaylistTracks receives whatever loadPlaylistById returns.
        final PlaylistModel loadPlaylistById =
                this.store.loadPlaylistById(this.id, sQLiteDatabase);

        // Raw items are resolved before the rebuild, so replacePlaylistTracks only receives
        // resolved entries.
        final List resolveTrackItems =
                this.store.resolveTrackItems(sQLiteDatabase, this.items);
        return this.store.replacePlaylistTracks(loadPlaylistById, resolveTrackItems, sQLiteDatabase);
    }
}
