/*
 * Defines the playlist table's schema and its upgrade steps: creating the table with a unique
 * index on the name, adding the root and Android playlist id columns when they are missing, and
 * rewriting names for version 2. That upgrade reads every id and name pair into memory, then
 * updates the rows one by one, each new name made unique by probing the table with an escaped LIKE
 * query.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PlaylistTable {
    public static final String TABLE_NAME = "T_PLAYLIST";
    public static final String COLUMN_ANDROID_PLAYLIST_ID = "ANDROID_PLAYLIST_ID";
    public static final String COLUMN_CREATED_DATE = "CREATEDDATE";
    public static final String COLUMN_COMMENT = "COMMENT";
    public static final String COLUMN_PICTURE = "PICTURE";
    public static final String COLUMN_MODIFIED_DATE = "MODIFIEDDATE";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_ROOT = "ROOT";
    public static final String INDEX_ID_COLUMN = "ID";
    public static final String INDEX_NAME_COLUMN = "NAME";
    public static final String NAME_INDEX = "NAMEINDEX";

    public static void createTable(final SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ROOT TEXT DEFAULT NULL, "
                + "NAME TEXT DEFAULT '' NOT NULL, "
                + COLUMN_ANDROID_PLAYLIST_ID + " INTEGER DEFAULT -1, "
                + "COMMENT TEXT, "
                + "PICTURE TEXT, "
                + "MODIFIEDDATE LONG DEFAULT 0 NOT NULL, "
                + "CREATEDDATE LONG DEFAULT 0 NOT NULL );");
        // The unique index rejects a second playlist with the same name, so renamed rows go
        // through generateUniqueName first.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + NAME_INDEX + " ON " + TABLE_NAME + " (NAME);");
    }

    public static void upgradeDataTo2(final SQLiteDatabase database) {
        final List<List> data = new ArrayList<List>();
        try {
            // Selecting the column throws when it is absent, so the catch reports the error and
            // adds the column; when it exists, the probe's cursor is closed and nothing changes.
            database.rawQuery("SELECT " + COLUMN_ROOT + " FROM " + TABLE_NAME + " LIMIT 1", new String[0]).close();
        } catch (final SQLException ex) {
            CrashReporter.report(ex);
            database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_ROOT + " TEXT DEFAULT NULL");
        }
        // All id and name pairs are read and the cursor is closed before any row is updated.
        final Cursor query = database.query(TABLE_NAME, new String[]{INDEX_ID_COLUMN, INDEX_NAME_COLUMN}, null, null, null, null, null);
        if (query.moveToFirst()) {
            do {
                final ArrayList<Object> list = new ArrayList<Object>(2);
                list.add(query.getLong(0));
                list.add(query.getString(1));
                data.add(list);
            } while (query.moveToNext());
        }
        query.close();
        // The first failing update ends the loop; it is reported rather than rethrown, and rows
        // already renamed keep their new values.
        try {
            for (final List<Object> list2 : data) {
                final Long value = (Long) list2.get(0);
                final String name = (String) list2.get(1);
                // Custom playlists drop their "[CUSTOM]" prefix; the others keep their old name as root
                if (name.indexOf("[CUSTOM]") == 0) {
                    // The prefix is eight characters, so "[CUSTOM]Rock" becomes "Rock", or a
                    // numbered variant if that name is taken.
                    database.execSQL("UPDATE " + TABLE_NAME + " SET " + INDEX_NAME_COLUMN + " = ? WHERE ID = " + value,
                            new Object[]{generateUniqueName(name.substring(8), database)});
                } else {
                    // The full old name is kept in ROOT, and NAME gets the derived file name.
                    database.execSQL("UPDATE " + TABLE_NAME + " SET " + INDEX_NAME_COLUMN + " = ?, " + COLUMN_ROOT + " = ? WHERE ID = " + value,
                            new Object[]{generateUniqueName(FileUtils.getFileName(name), database), name});
                }
            }
        } catch (final Exception ex2) {
            CrashReporter.report(new RuntimeException("Can't upgrade data from 1 to 2", ex2), true);
        }
    }

    /**
     * Same probe as in upgradeDataTo2: the column is added with default -1 only when selecting it
     * fails.
     */
    public static void addAndroidPlaylistIdColumn(final SQLiteDatabase database) {
        try {
            database.rawQuery("SELECT " + COLUMN_ANDROID_PLAYLIST_ID + " FROM " + TABLE_NAME + " LIMIT 1", new String[0]).close();
        } catch (final SQLException ex) {
            CrashReporter.report(ex);
            database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_ANDROID_PLAYLIST_ID + " INTEGER DEFAULT -1");
        }
    }

    // Appends "(n)" to the name until no playlist with that name exists
    private static String generateUniqueName(String s, final SQLiteDatabase sQLiteDatabase) {
        String name = s;
        int n = 1;

        Cursor query = null;
        boolean flag = false;
        do {
            // Backslash is escaped first so the escapes added for % and _ are not doubled, and
            // LIKE then matches the name literally, though without case for ASCII letters. The row
            // being renamed is not excluded, so its own current name counts as taken.
            query = sQLiteDatabase.query(TABLE_NAME
                    , new String[]{INDEX_ID_COLUMN}
                    , INDEX_NAME_COLUMN + " like ? escape '\\'"
                    , new String[]{name.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")}, null, null, null);

            if (query != null) {
                if (query.moveToFirst()) {
                    flag = true;
                    // Each try builds from the base name: with "Rock" and "Rock(1)" taken, the
                    // loop tests "Rock", then "Rock(1)", and returns "Rock(2)".
                    name = s + "(" + n + ")";
                    ++n;
                } else {
                    flag = false;
                }

                query.close();
            }
        } while (flag);
        return name;
    }
}
