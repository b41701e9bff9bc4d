/*
 * Handler for the install prompt that RingtoneChoiceListener shows. A click opens the market link
 * for com.ringstation through MainActivity.instance, not through the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.selrizo.MainActivity;

class InstallRingstationListener implements OnClickListener {
	final RingtoneChoiceListener owner;

	InstallRingstationListener(final RingtoneChoiceListener owner) {
		this.owner = owner;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		ContactRingtoneTools.openMarketLink(MainActivity.instance, "com.ringstation");
	}
}
