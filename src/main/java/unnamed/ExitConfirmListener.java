package unnamed;

import android.content.DialogInterface;

import com.selrizo.MainActivity;

/**
 * Yes in the exit dialog: saves, backs up if set, and closes the application.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeAndBackup();
	}
}
