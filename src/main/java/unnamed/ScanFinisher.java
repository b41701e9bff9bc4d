/*
 * Runs inside the database executor when a scan ends. It rewrites the folder table from the
 * scanned folders, announces both completions, and stops the scanner service.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.tagger.TagScannerService;

/**
 * Ends a scan: the media folders found replace T_FILEBROWSER, the completion is broadcast and the
 * service stops.
 */
public class ScanFinisher implements DatabaseAction {
	final TagScannerService service;

	public ScanFinisher(TagScannerService service) {
		this.service = service;
	}

	@Override
	public Object execute(SQLiteDatabase database) {
		// With no folders found, the existing table is kept rather than emptied.
		if (!TagScannerService.getScannedFolders().isEmpty()) {
			// The delete and the inserts commit together; if any step throws, ending the
			// transaction without success leaves the old rows in place.
			database.beginTransaction();
			try {
				database.delete("T_FILEBROWSER", null, null);
				// One ContentValues is reused, and each put overwrites PATH before the next
				// insert.
				ContentValues values = new ContentValues(1);
				for (Object folder : TagScannerService.getScannedFolders()) {
					values.put("PATH", (String) folder);
					database.insert("T_FILEBROWSER", null, values);
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
		Context context = TagScannerService.getAppContext();
		// Both broadcasts are sent whether or not the table was rewritten, and the service is
		// stopped only after them.
		context.sendBroadcast(new Intent(TagScannerService.SCAN_FOLDERS_COMPLETED_ACTION));
		context.sendBroadcast(new Intent(TagScannerService.TAG_SCANNER_COMPLETED_ACTION));
		TagScannerService.stopScannerService(service);
		return null;
	}
}
