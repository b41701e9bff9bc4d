package unnamed;

import android.view.View;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.darfm.LoginActivity;

import javax.security.auth.login.LoginException;

/**
 * Logs in to DAR.fm with the form's user name and password, off the UI thread, then posts itself
 * back to the UI thread. A login that succeeds stores the account and goes on to the account
 * check; one that fails hides the progress and enables the login button again.
 */
public class LoginRunnable implements Runnable {
	final LoginActivity activity;
	private Boolean loggedIn;

	public LoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (loggedIn == null) {
			String userName = LoginActivity.getUserNameInput(activity).getText().toString();
			String password = LoginActivity.getPasswordInput(activity).getText().toString();
			FeedParserFactory.getLoginService().refresh();
			try {
				loggedIn = Mp3TunesFeedParser.obtainSessionId(userName, password);
			} catch (LoginException e) {
				CrashReporter.report(e);
				loggedIn = false;
			}
			if (loggedIn) {
				Options.darFmUserName = userName;
				Options.darFmPassword = password;
				Options.darFmUse = true;
				AppInit.saveOptions();
			}
			activity.runOnUiThread(this);
		} else if (loggedIn) {
			LoginActivity.triggerAccountCheck(activity);
		} else {
			LoginActivity.getProgressBar(activity).setVisibility(View.GONE);
			LoginActivity.getLoginButton(activity).setEnabled(true);
			Dialogs.showToast(Strings.DAR_FM_LOGIN_FAILED, activity);
		}
	}
}
