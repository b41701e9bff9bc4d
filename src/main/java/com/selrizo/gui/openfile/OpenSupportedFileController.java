/*
 * Narrows the browser to files whose absolute paths come from a database query, loaded into a set
 * on first use; subclass listings go through a filter built on this activity.
 */
package com.selrizo.gui.openfile;

import android.database.Cursor;

import java.io.File;
import java.util.HashSet;

import unnamed.FileBrowserQuery;
import unnamed.SupportedFileFilter;
import unnamed.DatabaseExecutor;

public class OpenSupportedFileController extends OpenFileController {

	// Paths of the files known to the media database
	HashSet supportedExtensions = null;

	public boolean isSupported(File file) {
		if (supportedExtensions == null) {
			loadSupportedFiles();
		}
		// An empty result set lets every file through.
		return ((supportedExtensions.size() == 0) || supportedExtensions
				.contains(file.getAbsolutePath()));
	}

	protected void loadSupportedFiles() {
		Cursor c = (Cursor) DatabaseExecutor
		.execute(new FileBrowserQuery(this));
		supportedExtensions = new HashSet();
		if (c != null && c.moveToFirst()) {
			do {
				// Column 1 of the query result holds the path.
				supportedExtensions.add(c.getString(1));
			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
	}

	@Override
	protected File[] listFiles2(String path) {
		return new File(path).listFiles(new SupportedFileFilter(this));
	}

}
