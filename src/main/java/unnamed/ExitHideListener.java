package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

/**
 * Hide in the exit-or-hide dialog: playback goes on behind. With "don't ask again" checked, hide
 * becomes the saved choice.
 */
public class ExitHideListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ExitHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Options.skipExitHideConfirmation) {
			Options.skipExitHideConfirmationAutoExit = false;
			AppInit.saveOptions();
		}
		activity.moveTaskToBack(false);
		activity.removeDialog(MainActivity.DIALOG_EXIT_HIDE);
	}
}
