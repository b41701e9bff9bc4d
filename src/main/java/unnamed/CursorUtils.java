package unnamed;

import android.database.Cursor;

public class CursorUtils {

	/**
	 * Closes a cursor that may be null or already closed; failures are reported.
	 */
	public static void closeQuietly(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			try {
				cursor.close();
			} catch (Exception e) {
				CrashReporter.report(e);
			}
		}
	}
}
