package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.tagger.TagScannerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag rows read by the scanner (the TAG_COLUMNS values, the file name last), written to T_MEDIA in
 * batches and marked scanned. A file not yet in T_MEDIA gets a new row.
 */
public final class TagWriteQueue {
	private static final int BATCH = 50;
	private static final List rows = new ArrayList();

	private TagWriteQueue() {
	}

	public static synchronized void add(String[] row) {
		rows.add(row);
		if (rows.size() >= BATCH) {
			flush();
		}
	}

	public static synchronized void flush() {
		if (rows.isEmpty()) {
			return;
		}
		final List batch = new ArrayList(rows);
		rows.clear();
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				ContentValues values = new ContentValues();
				database.beginTransaction();
				try {
					for (Object item : batch) {
						String[] row = (String[]) item;
						String fileName = row[row.length - 1];
						TagScannerService.getScanner().fillValues(values, row);
						if (database.update("T_MEDIA", values, "FILENAME = ?", new String[] { fileName }) == 0) {
							values.put("FILENAME", fileName);
							database.insert("T_MEDIA", null, values);
						}
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return null;
			}
		});
	}
}
