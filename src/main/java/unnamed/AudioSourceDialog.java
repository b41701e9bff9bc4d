/*
 * Asks the user where audio should come from, offering a music browser button, a file browser
 * button and, only when Options.darFmMode is set, a third button. Each button has its own
 * ActionDialogListener subclass, and the built dialog is shown through showDialogSafely.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Configuration;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

public class AudioSourceDialog implements Runnable {
	final MainActivity activity;

	public AudioSourceDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String defaultLabel = null;
		String initialMsg = Strings.PLEASE_ADD_FILES_OR_GO_MUSIC_BROWSER;
		AudioSourceDefaultListener defaultAction = null;
		// Outside this mode the third label and its listener stay null and are passed to
		// multiButtonDialog as null.
		if (Options.darFmMode) {
			defaultAction = new AudioSourceDefaultListener(this);
			initialMsg += "\n\n" + Strings.DARFM_INITIAL_COMMENT;
			defaultLabel = Strings.DARFM;
			// In portrait the third label gets a trailing newline and space, so it takes two
			// lines.
			if (MainActivity.getOrientation() == Configuration.ORIENTATION_PORTRAIT)
				defaultLabel += "\n ";
		}
		Dialog dialog = Dialogs.multiButtonDialog(activity, Strings.SELECT_AUDIO_SOURCE, initialMsg, Strings.MUSIC_BROWSER,
				new AudioSourceMusicBrowserListener(this),

				Strings.FILE_BROWSER,
				new AudioSourceFileBrowserListener(this),

				defaultLabel,
				defaultAction
				);
		ContactRingtoneTools.showDialogSafely(dialog);		
	}

}
