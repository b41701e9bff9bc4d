package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

/**
 * Exit in the exit-or-hide dialog. With "don't ask again" checked, exit becomes the saved choice.
 */
public class ExitSaveListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ExitSaveListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Options.skipExitHideConfirmation) {
			Options.skipExitHideConfirmationAutoExit = true;
			AppInit.saveOptions();
		}
		activity.closeAndBackup();
	}
}
