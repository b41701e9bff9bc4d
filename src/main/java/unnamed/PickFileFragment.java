package unnamed;

import android.content.Intent;

import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;

import java.io.File;

/**
 * Picks one file: it is returned as RESULT_FILE_PATH_EXTRA.
 */
public class PickFileFragment extends FileListFragment {

	@Override
	protected void onFileChosen(File file) {
		finishWith(new Intent().putExtra(FileListActivity.RESULT_FILE_PATH_EXTRA, file.getAbsolutePath()));
	}
}
