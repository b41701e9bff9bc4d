/*
 * Reads every row of T_FILEBROWSER and returns the open Cursor, or null if the query throws.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.gui.openfile.OpenSupportedFileController;

public class FileBrowserQuery implements DatabaseAction
{
    public FileBrowserQuery(OpenSupportedFileController controller)
    {
        this.controller = controller;
    }

    @Override
    public Object execute(SQLiteDatabase db)
    {
        // The transaction is ended before the cursor is returned, so the caller receives a cursor
        // whose transaction has already finished.
        db.beginTransaction();

        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("SELECT * from T_FILEBROWSER", null);
            db.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            CrashReporter.report(e);
            // The exception is reported and null is returned. The finally block still ends the
            // transaction before the method returns.
            return null;
        }
        finally
        {
            db.endTransaction();
        }

        return cursor;
    }

    final OpenSupportedFileController controller;
}
