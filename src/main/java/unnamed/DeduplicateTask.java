/*
 * Runs under DatabaseExecutor's lock and returns an ArrayList of filename strings for
 * TagScannerService, reading column 0 of FILENAME_COLUMNS from each matching T_MEDIA row.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.tagger.TagScannerService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The scan queue: the given files, then every T_MEDIA file not yet scanned, each once.
 */
public class DeduplicateTask implements DatabaseAction {
	final TagScannerService service;
	final List files;

	public DeduplicateTask(TagScannerService service, List files) {
		this.service = service;
		this.files = files;
	}

	@Override
	public Object execute(SQLiteDatabase database) {
		// LinkedHashSet keeps the given files first, in their order, and skips database names
		// already present; e.g. files [a, b] plus rows [b, c] give [a, b, c].
		Set queue = new LinkedHashSet(files);
		Cursor cursor = database.query("T_MEDIA", TagScannerService.FILENAME_COLUMNS, TagScannerService.NOT_SCANNED_SELECTION,
				null, null, null, null);
		while (cursor.moveToNext()) {
			queue.add(cursor.getString(0));
		}
		cursor.close();
		return new ArrayList(queue);
	}
}
