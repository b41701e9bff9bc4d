/*
 * Reads every PATH in T_FILEBROWSER into a set and compares it with the given folders as a set, so
 * order and repeats do not count. On a match it returns FALSE and writes nothing. Otherwise it
 * empties the table and inserts each folder inside one transaction, then returns TRUE.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;

/**
 * Makes T_FILEBROWSER hold the scanned media folders; true when they differ from the stored ones.
 */
public class SyncFoldersTask implements DatabaseAction {
	final List folders;
	final Context context;

	public SyncFoldersTask(List folders, Context context) {
		this.folders = folders;
		this.context = context;
	}

	@Override
	public Object execute(SQLiteDatabase database) {
		HashSet stored = new HashSet();
		Cursor cursor = database.query("T_FILEBROWSER", new String[] { "PATH" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			stored.add(cursor.getString(0));
		}
		cursor.close();
		if (stored.equals(new HashSet(folders))) {
			return Boolean.FALSE;
		}
		// The transaction makes the delete and the inserts land together. If an insert throws,
		// endTransaction runs without setTransactionSuccessful and rolls everything back.
		database.beginTransaction();
		try {
			database.delete("T_FILEBROWSER", null, null);
			// One ContentValues is reused, and each put overwrites PATH before the next insert.
			ContentValues values = new ContentValues(1);
			for (Object folder : folders) {
				values.put("PATH", (String) folder);
				database.insert("T_FILEBROWSER", null, values);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return Boolean.TRUE;
	}
}
