/*
 * Sets SCANNED to 0 on every T_MEDIA row in a single transaction while holding
 * DatabaseExecutor.lock, then reports any exception and closes the database.
 */
package unnamed;

import android.content.ContentValues;

public final class ResetMediaScanRunnable implements Runnable
{
    @Override
    public void run()
    {
        synchronized(DatabaseExecutor.lock)
        {
            try
            {
                DatabaseExecutor.getDatabase().beginTransaction();
                try
                {
                    ContentValues values = new ContentValues();
                    values.put("SCANNED", Integer.valueOf(0));
                    // A null where clause updates all rows.
                    DatabaseExecutor.getDatabase().update("T_MEDIA", values, null, null);
                    DatabaseExecutor.getDatabase().setTransactionSuccessful();
                }
                finally
                {
                    // Ending without setTransactionSuccessful rolls the update back, so a failure
                    // leaves every flag unchanged.
                    DatabaseExecutor.getDatabase().endTransaction();
                }
            }
            catch(Exception e)
            {
                CrashReporter.report(e);
            }
            finally
            {
                DatabaseExecutor.getDatabase().close();
            }
        }
    }
}
