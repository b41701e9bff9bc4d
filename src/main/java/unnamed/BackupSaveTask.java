package unnamed;

import android.content.Context;

import com.selrizo.Strings;
import com.selrizo.gui.backup.BackupController;

import java.io.File;

/**
 * Writes a backup, then finishes the controller on the list view's thread.
 */
public class BackupSaveTask implements Runnable {
	
	final BackupController controller;
	final Context context;
	final String fileName;
	final File file;

	public BackupSaveTask(BackupController controller, Context context, final String fileName, File file) {
		this.controller = controller;
		this.context = context;
		this.fileName = fileName;
		this.file = file;
	}


	public void run() {
		
		Dialogs.postToast(Strings.SAVING_HINT, context);
		boolean saved = BackupController.createBackup(fileName, file, false);		
		// The saved hint, or the error, is toasted right after posting, not after the finish has run.
		controller.listView.post(new FinishAfterSaveTask(this));
		Dialogs.postToast(saved ? Strings.SAVED_HINT : Strings.INPUT_OUTPUT_ERROR, context);
	}
}
