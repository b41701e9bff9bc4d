/*
 * Copies one database file to another as a DatabaseAction and returns IoUtils.copyFileChecked's
 * Integer result code for the given overwrite and verify flags. An IOException is reported and
 * turned into code 3.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

public final class DatabaseBackupTransaction implements DatabaseAction {

	final File sourceFile;
	final File targetFile;
	final boolean overwrite;
	final boolean verify;

	public DatabaseBackupTransaction(File sourceFile, File targetFile,
			boolean overwrite, boolean verify) {
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
		this.overwrite = overwrite;
		this.verify = verify;
	}

	public Object execute(SQLiteDatabase database) {
		Integer resultCode;
		// The shared executor is closed before the copy starts, so the copy runs with it shut.
		DatabaseExecutor.getInstance().close();

		try {
			resultCode = IoUtils.copyFileChecked(sourceFile, targetFile, overwrite,
					verify);
		} catch (IOException e) {
			CrashReporter.report(e);
			resultCode = 3;
		}
		
		return resultCode;
	}
}
