/*
 * Dialog button listener that starts LoginActivity from the DAR.fm tab activity; neither the
 * dialog nor the pressed button's index is consulted.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrizo.darfm.DarfmTabActivity;
import com.selrizo.darfm.LoginActivity;

/**
 * "Yes" to using DAR.fm opens the DAR.fm login.
 */
public class DarFmPositiveListener implements DialogInterface.OnClickListener {
	final DarfmTabActivity activity;

	public DarFmPositiveListener(DarfmTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
