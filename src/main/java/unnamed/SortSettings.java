/*
 * Each setting is one T_PROPERTY row. Its name is a prefix plus the PlaylistType's string, for
 * example SORT_TYPE_ followed by the type, and its value is the enum constant's name. Reads and
 * writes go through DatabaseExecutor with a DatabaseAction, and the getters turn the stored text
 * back into constants with valueOf.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The sort field and direction last chosen for each playlist kind, kept in T_PROPERTY. Nothing
 * stored gives null for the field (the sorter's first) and ASC for the direction.
 */
public class SortSettings {

	public static SortType getSortType(PlaylistType type) {
		String value = read("SORT_TYPE_" + type);
		// valueOf throws IllegalArgumentException if the stored text names no SortType constant.
		return value == null ? null : SortType.valueOf(value);
	}

	public static void setSortType(PlaylistType type, SortType sortType) {
		// SortType does not override toString, so this writes the constant's name, which valueOf
		// reads back.
		write("SORT_TYPE_" + type, sortType.toString());
	}

	public static SortDirection getSortDirection(PlaylistType type) {
		String value = read("SORT_DIRECTION_" + type);
		return value == null ? SortDirection.ASC : SortDirection.valueOf(value);
	}

	public static void setSortDirection(PlaylistType type, SortDirection direction) {
		write("SORT_DIRECTION_" + type, direction.toString());
	}

	private static String read(final String name) {
		return (String) DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				// The name is passed as a bound argument and is not spliced into the SQL.
				Cursor cursor = database.query(PropertyTable.TABLE_NAME, new String[] { PropertyTable.COLUMN_VALUE },
						PropertyTable.COLUMN_NAME + "=?", new String[] { name }, null, null, null);
				try {
					// Only the first matching row is read; no matching row gives null.
					return cursor.moveToFirst() ? cursor.getString(0) : null;
				} finally {
					// The finally block closes the cursor even when reading throws.
					cursor.close();
				}
			}
		});
	}

	private static void write(final String name, final String value) {
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				ContentValues values = new ContentValues();
				values.put(PropertyTable.COLUMN_NAME, name);
				values.put(PropertyTable.COLUMN_VALUE, value);
				// CONFLICT_REPLACE deletes any row that breaks a unique or primary key constraint
				// before inserting. The returned row id, which is -1 on error, is ignored by
				// write.
				return database.insertWithOnConflict(PropertyTable.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		});
	}
}
