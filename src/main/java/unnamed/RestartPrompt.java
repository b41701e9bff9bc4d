/*
 * Shows an alert asking for a restart. It has a "don't ask again" checkbox bound to the
 * skipRestartNeededConfirmation option and uses RestartPromptClickListener as its click handler.
 */
package unnamed;

import android.app.AlertDialog;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

class RestartPrompt implements Runnable {

	final BackupRestoreTask task;

	RestartPrompt(BackupRestoreTask task) {
		this.task = task;
	}

	public void run() {
		AlertDialog.Builder dialog = Dialogs.taggedCheckBoxDialog(task.context,
				Strings.RESTART_NEEDED, Strings.RESTART_NEEDED_MESSAGE,
				Strings.DONT_ASK_AGAIN, Options.skipRestartNeededConfirmation,
				new RestartPromptClickListener(this),
				"skipRestartNeededConfirmation");

		// A null listener makes No only dismiss the dialog.
		dialog.setNegativeButton(Strings.NO, null);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();		
	}
}
