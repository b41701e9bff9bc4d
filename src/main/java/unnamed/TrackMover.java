/*
 * Database action that passes an old and a new path prefix to the repository's transactional
 * moveTracks and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class TrackMover implements DatabaseAction {
    private final String oldPath;
    private final String newPath;
    final TrackRepository owner;

    TrackMover(final TrackRepository owner, final String oldPath, final String newPath) {
        this.owner= owner;
        this.oldPath= oldPath;
        this.newPath= newPath;
    }

    @Override
    public Object execute(SQLiteDatabase database) {
        this.owner.moveTracks(oldPath, newPath, database);
        return null;
    }
}
