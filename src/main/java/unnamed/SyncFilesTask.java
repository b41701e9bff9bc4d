package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrizo.tagger.TagScannerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Brings T_MEDIA in step with the scanned files: a new file gets a row (its tags are read by the
 * tag scan), and the rows of files that are gone are pruned with their playlist entries. True
 * when T_MEDIA changed.
 */
public class SyncFilesTask implements DatabaseAction {
	final Collection files;
	final Context context;

	public SyncFilesTask(Collection files, Context context) {
		this.files = files;
		this.context = context;
	}

	@Override
	public Object execute(SQLiteDatabase database) {
		HashSet stored = new HashSet();
		boolean missing = false;
		Cursor cursor = database.query("T_MEDIA", TagScannerService.FILENAME_COLUMNS, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String fileName = cursor.getString(0);
			stored.add(fileName);
			missing = missing || !new File(fileName).exists();
		}
		cursor.close();
		ArrayList added = new ArrayList();
		for (Object file : files) {
			if (!stored.contains(file)) {
				added.add(file);
			}
		}
		if (!added.isEmpty()) {
			TrackRepository.getInstance().getOrInitIds(added, database);
		}
		if (missing) {
			PlaylistManager.getInstance().pruneMissingFiles(database);
		}
		return Boolean.valueOf(missing || !added.isEmpty());
	}
}
