/*
 * Database action that deletes rows from T_ENTRY and T_MEDIA with the two raw where clauses it
 * holds, logs how many went, and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

final class TrackDeleter implements DatabaseAction {
    private final String entryWhere;
    private final String trackWhere;
    final TrackRepository owner;

    TrackDeleter(final TrackRepository owner, final String entryCondition,
            final String trackCondition) {
        this.owner= owner;
        this.entryWhere= entryCondition;
        this.trackWhere= trackCondition;
    }

    @Override
    public Object execute(final SQLiteDatabase database) {
        // Both counts are summed, so two playlist entries plus one track row log as 3; the entry
        // rows go first, before the track they refer to.
        final int delCount= database.delete("T_ENTRY", entryWhere, null) + database.delete("T_MEDIA", trackWhere, null);//$NON-NLS-1$ //$NON-NLS-2$
        if (delCount > 0) {
            Log.v("SELRIZO", "removed " + delCount + " track notes"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return null;
    }
}
