package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrizo.components.options.Options;
import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The file browser of the media browser, starting in the audio folder: folders open, and a chosen
 * media file is returned (as the one-element RESULT_FILE_PATH_ARRAY_EXTRA). With the onlyMedia
 * extra only media files are listed, with fileFilter only files of those extensions.
 */
public class FileListFragment extends ListFragment {

	protected File folder;
	protected final List entries = new ArrayList();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (folder == null) {
			folder = new File(Options.audioFolder);
			if (!folder.isDirectory()) {
				folder = new File(AppConstants.EXTERNAL_STORAGE_PATH);
			}
		}
		showFolder(folder);
	}

	/**
	 * Lists the folder: its parent entry (unless it is the top), its folders, then its files.
	 */
	protected void showFolder(File newFolder) {
		folder = newFolder;
		entries.clear();
		List names = new ArrayList();
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			names.add("..");
		}
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (int pass = 0; pass < 2; pass++) {
				for (File file : files) {
					if (file.isDirectory() == (pass == 0) && (file.isDirectory() || acceptsFile(file))) {
						entries.add(file);
						names.add(file.getName());
					}
				}
			}
		}
		addRows(names);
		setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, names));
	}

	/**
	 * Rows a subclass puts before the entries (and in entries at the same place).
	 */
	protected void addRows(List names) {
	}

	protected boolean acceptsFile(File file) {
		Intent intent = getActivity().getIntent();
		String[] filter = intent.getStringArrayExtra(FileListActivity.FILE_FILTER_EXTRA);
		if (filter != null) {
			return MediaFileFilter.matchesAnyExtension(file.getName(), filter);
		}
		return !intent.getBooleanExtra(FileListActivity.ONLY_MEDIA_EXTRA, false) || MediaFileFilter.isMediaFile(file.getName());
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		File file = (File) entries.get(position);
		if (file.isDirectory()) {
			showFolder(file);
		} else {
			onFileChosen(file);
		}
	}

	protected void onFileChosen(File file) {
		finishWith(new Intent().putExtra(FileListActivity.RESULT_FILE_PATH_ARRAY_EXTRA, new String[] { file.getAbsolutePath() }));
	}

	protected void finishWith(Intent result) {
		getActivity().setResult(Activity.RESULT_OK, result);
		getActivity().finish();
	}

	/**
	 * Back goes up a folder; true when it did.
	 */
	public boolean handleBackPressed() {
		File parent = folder == null ? null : folder.getParentFile();
		if (parent == null) {
			return false;
		}
		showFolder(parent);
		return true;
	}
}
