/*
 * Creates the T_PROPERTY name/value table and a unique index on NAME, so each property name can be
 * stored only once.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class PropertyTable  {
    public static final String TABLE_NAME = "T_PROPERTY";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_VALUE = "VALUE";
    public static final String COLUMN_ID = "ID";
    private static final String INDEX_NAME = "T_PROPERTY_IDX";

    public static void createTable(final SQLiteDatabase database) {
        final StringBuilder sql_statement = new StringBuilder();
        sql_statement.append("CREATE TABLE IF NOT EXISTS ");
        sql_statement.append(TABLE_NAME).append(" (");
        sql_statement.append("ID").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sql_statement.append("NAME TEXT DEFAULT '' NOT NULL, ");
        sql_statement.append("VALUE TEXT DEFAULT '' NOT NULL");
        sql_statement.append(");");
        // IF NOT EXISTS on both statements lets createTable run without error on a database that
        // already has the table and the index.
        database.execSQL(sql_statement.toString());
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_NAME + " ON " + TABLE_NAME + " (NAME);");
    }
}
