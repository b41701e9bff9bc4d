/*
 * Restores a backup. It marks the restore as begun on the controller, then prepares and extracts
 * the archive. It copies the extracted database file over the app's "selrizo.db" and deletes the
 * extracted copy; if that file is missing, it posts a toast instead. After the restore ends, a
 * nonzero copy code is shown as an error, and a restart prompt is posted to the list view.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.Strings;
import com.selrizo.gui.backup.BackupController;

import java.io.File;

public class BackupRestoreTask implements Runnable {

	final BackupController controller;
	final File sourceFile;
	final File dbFile;
	final Context context;
	
	public BackupRestoreTask(BackupController controller, File sourceFile, File dbFile, Context context) {
		this.controller = controller;
		this.sourceFile = sourceFile;
		this.dbFile = dbFile;
		this.context = context;
	}

	public void run() {
		// Stays 0 when no extracted file exists, so that case shows only the toast and never the
		// restore error.
		int returnCode = 0;
		
		controller.beginRestore();
		BackupController.prepareRestore(this.controller);
		BackupController.extractBackup(this.controller, sourceFile);

		// perform restore from old file
		if (dbFile.exists()) {
			returnCode = BackupController.copyDatabase(dbFile,
					controller.getDatabasePath("selrizo.db"), true, false);
			dbFile.delete();
		}

		else {

			// old version backup not found
			Dialogs.postToast(Strings.OLD_BACKUP_ERROR, context);
		}	

		Log.v("SELRIZO","backup restored");
		controller.endRestore();

		if (returnCode != 0) {
			BackupController.showRestoreError(this.controller, returnCode);	
		}
		
		// ask for restart
		controller.listView.post(new RestartPrompt(this));
	}

}
