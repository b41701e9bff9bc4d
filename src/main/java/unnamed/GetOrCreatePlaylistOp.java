/*
 * Database action that returns an existing playlist matched by exact, escaped name, or otherwise
 * creates one through the store's createFromFile.
 */
package unnamed;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.playback.idl.PlaylistModel;

class GetOrCreatePlaylistOp implements DatabaseAction {
    final String name;
    final String root;
    final PlaylistManager store;

    GetOrCreatePlaylistOp(final PlaylistManager store, final String name, final String root) {
        this.store = store;
        this.name = name;
        this.root = root;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {

        final PlaylistModel playlist =
                this.store.loadPlaylistWhere("NAME = " + DatabaseUtils.sqlEscapeString(this.name), sQLiteDatabase);

        // A new playlist is created when no playlist has the name, or when a root was given and
        // differs from the stored root. A null root accepts whatever root the existing playlist
        // has.
        if (playlist == null || (this.root != null && !this.root.equals(playlist.getRoot()))) {
            return this.store.createFromFile(this.name, this.root, sQLiteDatabase);
        }

        return playlist;
    }
}
