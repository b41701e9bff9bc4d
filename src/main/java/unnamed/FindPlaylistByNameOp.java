/*
 * Database action that looks up a playlist record by exact name through the store's findRecord.
 */
package unnamed;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

class FindPlaylistByNameOp implements DatabaseAction {
    final String name;
    final PlaylistManager playlistManager;

    FindPlaylistByNameOp(final PlaylistManager playlistManager, final String name) {
        this.playlistManager = playlistManager;
        this.name = name;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {

        // sqlEscapeString wraps the name in single quotes and doubles any quote inside it, so a
        // name like it's becomes 'it''s' in the where clause.
        return this.playlistManager.findRecord("NAME = "
                        + DatabaseUtils.sqlEscapeString(this.name), sQLiteDatabase);
    }

}
