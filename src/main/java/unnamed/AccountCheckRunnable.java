package unnamed;

import android.content.Intent;

import com.selrizo.components.options.Options;
import com.selrizo.darfm.DarfmTabActivity;
import com.selrizo.darfm.LoginActivity;

/**
 * After a login, reads the account's DAR.fm recordings into the stored feeds, then opens the
 * DAR.fm tabs in place of the login screen.
 */
public class AccountCheckRunnable implements Runnable {
	final LoginActivity activity;

	public AccountCheckRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SubscriptionModel.getInstance().syncDarFm(Options.darFmAutoDelete);
		activity.startActivity(new Intent(activity, DarfmTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
