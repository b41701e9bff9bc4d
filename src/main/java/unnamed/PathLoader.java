/*
 * Database action that reads one track's stored file name by id, giving null when no row matches.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class PathLoader implements DatabaseAction {
    private final long id;
    PathLoader(final long id) {
        this.id= id;
    }

    @Override
    public Object execute(final SQLiteDatabase database) {
        return TrackRepository.getPathFromDB(this.id, database);
    }
}
