/*
 * Database action that loads at most one full Track from T_MEDIA for a raw where clause, reading
 * every column so trackFromCursor finds what it needs.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class TrackLoader implements DatabaseAction {
    private final String whereClause;
    final TrackRepository owner;

    TrackLoader(final TrackRepository owner, final String whereClause) {
        this.owner= owner;
        this.whereClause= whereClause;
    }

    @Override
    public Object execute(SQLiteDatabase database) {
        Cursor cursor= null;
        try {
            cursor= database.query("T_MEDIA", null, whereClause, null, null, null, null);
            Track result= null;
            // Only the first matching row is mapped; with no rows null is returned, and the
            // finally block closes the cursor even if mapping throws.
            if (cursor.moveToFirst()) {
                result= TrackRepository.trackFromCursor(cursor);
            }
            return result;
        }
        finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
