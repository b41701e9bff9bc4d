/*
 * Database action that inserts a playlist through the store and returns the store's result. It
 * passes the name, a null root, the current time, the items and the date captured at construction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

class InsertPlaylistOp implements DatabaseAction {
    final long date;
    final List items;
    final String name;
    final PlaylistManager store;

    InsertPlaylistOp(final PlaylistManager store, final String name, final List items, final long date) {
        this.store = store;
        this.name = name;
        this.items = items;
        this.date = date;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        return this.store.insertPlaylist(this.name, (String) null, sQLiteDatabase, System.currentTimeMillis(), items, date);
    }
}
