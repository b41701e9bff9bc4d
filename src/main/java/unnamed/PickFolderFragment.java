package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrizo.Strings;
import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;

import java.io.File;
import java.util.List;

/**
 * Picks a folder: folders alone are listed, under a first row that returns the one shown as
 * RESULT_FILE_PATH_EXTRA.
 */
public class PickFolderFragment extends FileListFragment {

	@Override
	protected void addRows(List names) {
		names.add(0, Strings.OPEN_FILE_SELECT_THIS_FOLDER);
		entries.add(0, folder);
	}

	@Override
	protected boolean acceptsFile(File file) {
		return false;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		if (position == 0) {
			finishWith(new Intent().putExtra(FileListActivity.RESULT_FILE_PATH_EXTRA, folder.getAbsolutePath()));
		} else {
			super.onListItemClick(listView, view, position, id);
		}
	}
}
