package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;

/**
 * Opens the folder picker for a new DAR.fm download folder; the screen gets it back as request 1.
 */
public class DownloadFolderClickListener implements Preference.OnPreferenceClickListener {
	final Activity activity;

	public DownloadFolderClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.startActivityForResult(new Intent(activity, FileListActivity.class)
				.setAction(FileListActivity.PICK_FOLDER_ACTION), 1);
		return true;
	}
}
