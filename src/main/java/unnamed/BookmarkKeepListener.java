/*
 * Counterpart of the delete button: when confirmation is to be skipped it saves keeping old
 * bookmarks in files by setting deleteOldBookMarksFromFiles to false; otherwise a tap changes
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;

public class BookmarkKeepListener implements DialogInterface.OnClickListener {
	final OpenFileController controller;

	public BookmarkKeepListener(OpenFileController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    if(Options.skipDeleteOldBookmarksConfirmation){
	        Options.deleteOldBookMarksFromFiles = false;
	        AppInit.saveOptions();
	    }
	}
}
