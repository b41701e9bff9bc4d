/*
 * Maps the chosen row of the ringtone list dialog to an action on the file path; which follows the
 * item order built in Dialogs.ringtoneDialog. Rows 0, 2 and 3 go to
 * MainActivity.instance.showMessage with codes 0, 1 and 2. Row 1 hands the file to the Ringstation
 * contacts screen with request code 6 when that package is installed, and otherwise asks whether
 * to install it. Any other index does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.selrizo.MainActivity;
import com.selrizo.Strings;

final class RingtoneChoiceListener implements OnClickListener {

	final String filePath;

	final Context context;

	RingtoneChoiceListener(final String filePath, final Context context) {
		this.filePath = filePath;
		this.context = context;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
			case 0:
				MainActivity.instance.showMessage(filePath, 0);
				break;
			case 1:
				if (ContactRingtoneTools.isPackageInstalled(MainActivity.instance
						.getApplicationContext(), "com.ringstation")) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setClassName("com.ringstation",
							"com.ringstation.gui.assigncontact.ContactsTabActivity");
					intent.putExtra("FILE_TO_ASSIGN_RINGTONE", filePath);
					intent.putExtra("EXTERNAL_PROGRAMM", 1);
					MainActivity.instance.startActivityForResult(intent, 6);
				}
				else { // Ask the user whether to install Ringstation
					Dialogs.confirmDialog(context, Strings.INSTALL_RINGSTATION,
							Strings.DESCRIPTION_INSTALL_RINGSTATION, new InstallRingstationListener(
									this), true).show();
				}
				break;
			case 2:
				MainActivity.instance.showMessage(filePath, 1);
				break;
			case 3:
				MainActivity.instance.showMessage(filePath, 2);
				break;
		}
	}
}
