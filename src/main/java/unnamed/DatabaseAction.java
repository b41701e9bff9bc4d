package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * One unit of work on selrizo.db. DatabaseExecutor runs it with the open database and hands back
 * its result.
 */
public interface DatabaseAction {
	Object execute(SQLiteDatabase database);
}
