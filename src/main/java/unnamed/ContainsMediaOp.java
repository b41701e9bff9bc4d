/*
 * Tells whether a playlist already holds an entry whose media row carries a given file name, by
 * running one query against the database it is handed and returning the answer as a Boolean.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class ContainsMediaOp implements DatabaseAction {
    final String fileName;
    final long playlistId;
    final PlaylistManager store;

    ContainsMediaOp(final PlaylistManager store, final long playlistId, final String fileName) {
        this.store = store;
        this.playlistId = playlistId;
        this.fileName = fileName;
    }

    @Override
    public Object execute(final SQLiteDatabase sQLiteDatabase) {
        boolean b = false;
        final StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("ID");
        sb.append(" from ");
        sb.append("T_ENTRY");
        sb.append(" where ");
        sb.append("PLAYLISTID");
        sb.append(" = ");
        // The playlist id is written into the SQL as a number, while the file name is bound to the
        // placeholder when the query runs.
        sb.append(this.playlistId);
        sb.append(" and ");
        sb.append("MEDIAID");
        sb.append(" in (select ");
        sb.append("ID");
        sb.append(" from ");
        sb.append("T_MEDIA");
        sb.append(" where ");
        // The comparison matches the file name without case for ASCII letters. The subquery yields
        // every matching media id; when nothing matches no entry qualifies.
        sb.append("FILENAME =");
        sb.append(" ? collate nocase");
        sb.append(")");
        final Cursor rawQuery = sQLiteDatabase.rawQuery(sb.toString(), new String[]{this.fileName});
        // At least one matching row gives true; a null cursor or an empty result leaves the answer
        // false, and an opened cursor is closed in both cases.
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                b = true;
            }
            rawQuery.close();
        }
        return b;
    }
}
