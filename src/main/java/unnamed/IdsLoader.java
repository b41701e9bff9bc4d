/*
 * Database action that resolves a list of paths to ids through getOrInitIds, in path order, or
 * gives null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class IdsLoader implements DatabaseAction {
    final List paths;
    final TrackRepository owner;
    IdsLoader(final TrackRepository owner, final List paths) {
        this.owner= owner;
        this.paths= paths;
    }

    @Override
    public Object execute(SQLiteDatabase database) {
        return owner.getOrInitIds(paths, database);
    }
}
