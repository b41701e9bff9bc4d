/*
 * Database action that calls the store's replaceRootPrefixInDb with the old and new strings in
 * that order and returns null. Swapping the two arguments would reverse the replacement.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

class RenamePlaylistOp implements DatabaseAction {
    final String oldName;
    final String newName;
    final PlaylistManager store;

    RenamePlaylistOp(final PlaylistManager store, final String oldName, final String newName) {
        this.store = store;
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        this.store.replaceRootPrefixInDb(this.oldName, this.newName, sQLiteDatabase);
        return null;
    }
}
