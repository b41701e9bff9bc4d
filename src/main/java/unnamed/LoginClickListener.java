/*
 * Click handler of the login button: makes the progress bar visible first, then starts the login
 * through the activity.
 */
package unnamed;

import android.view.View;

import com.selrizo.darfm.LoginActivity;

/**
 * Shows the progress bar and logs in.
 */
public class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
		LoginActivity.triggerLogin(activity);
	}
}
