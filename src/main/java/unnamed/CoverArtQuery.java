/*
 * Database action that reads the COVERART_PATH column of one track by id and returns its stored
 * cover paths as a list of strings.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CoverArtQuery implements DatabaseAction {
    private final long trackId;
    final TrackRepository owner;

    CoverArtQuery(final TrackRepository owner, final long id) {
        this.owner= owner;
        this.trackId= id;
    }

    @Override
    public Object execute(SQLiteDatabase db) {
        List result= new ArrayList();
        Cursor coverCursor= db.query("T_MEDIA", new String[] {//$NON-NLS-1$
                "COVERART_PATH" //$NON-NLS-1$
        }, "ID = " + trackId, null, null, null, null);//$NON-NLS-1$
        if (coverCursor != null) {
            if (coverCursor.moveToFirst()) {
                String coverPage= coverCursor.getString(0);
                if (!StringUtils.isEmpty(coverPage)) {
                    // The column holds several paths joined by '|', so "a.jpg|b.jpg" yields two
                    // entries; the pipe is escaped because split takes a regular expression.
                    final String[] split= coverPage.split("\\|");//$NON-NLS-1$
                    result.addAll(Arrays.asList(split));
                }
            }
            coverCursor.close();
        }
        // A null cursor, no matching row or an empty column all give an empty list rather than
        // null.
        return result;
    }
}
