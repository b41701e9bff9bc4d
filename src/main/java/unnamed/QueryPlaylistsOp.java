/*
 * Database action that reads the playlists matching a where clause and returns them as a
 * PlaylistInfo array, with each record completed by the store's fillPlaylistStats.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class QueryPlaylistsOp implements DatabaseAction
{
    final PlaylistManager store;
    /**
     * Passed straight to query as the selection, with no bound arguments; null selects every row.
     */
    final String whereClause;

    QueryPlaylistsOp(final PlaylistManager store, final String whereClause) {
        this.store = store;
        this.whereClause = whereClause;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        // Starts as an empty array, so no rows or a null cursor still return an empty array rather
        // than null.
        PlaylistInfo[] playlistRecords = new PlaylistRecord[0];
        // The read and every fillPlaylistStats call share one transaction. If any step throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        sQLiteDatabase.beginTransaction();
        Cursor cursor = null;
        try {
            final Cursor cursor2
                    = cursor
                    = sQLiteDatabase.query("T_PLAYLIST",
                    null, this.whereClause, null, null, null, null);

            if (cursor2 != null && cursor2.moveToFirst()) {
                playlistRecords = this.store.readPlaylistRecords(cursor2);

                for (final PlaylistInfo playlistInfo : playlistRecords) {
                    // Each element is cast to PlaylistRecord, so readPlaylistRecords must return
                    // PlaylistRecord instances or this line throws and the transaction rolls back.
                    this.store.fillPlaylistStats((PlaylistRecord) playlistInfo, sQLiteDatabase);
                }
            }
            sQLiteDatabase.setTransactionSuccessful();
            return playlistRecords;

        } finally {
            // The cursor is closed before endTransaction, on both the normal path and the throwing
            // path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            sQLiteDatabase.endTransaction();
        }
    }
}
