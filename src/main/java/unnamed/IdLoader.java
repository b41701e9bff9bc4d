/*
 * Database action that returns a path's track id as a Long, inserting a new row through
 * getIdOrInsert when none exists.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class IdLoader implements DatabaseAction {
    private final String path;
    final TrackRepository owner;

    IdLoader(final TrackRepository owner, final String path) {
        this.owner= owner;
        this.path= path;
    }

    @Override
    public Object execute(SQLiteDatabase database) {
        return Long.valueOf(this.owner.getIdOrInsert(this.path, database));
    }
}
