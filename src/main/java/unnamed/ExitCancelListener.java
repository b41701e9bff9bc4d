package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

/**
 * Cancel in the exit-or-hide dialog: nothing is saved as the choice, so the question comes again.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ExitCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Options.skipExitHideConfirmation) {
			Options.skipExitHideConfirmation = false;
			AppInit.saveOptions();
		}
		activity.removeDialog(MainActivity.DIALOG_EXIT_HIDE);
	}
}
