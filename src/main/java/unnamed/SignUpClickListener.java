package unnamed;

import android.app.Activity;

/**
 * Opens the DAR.fm site in the browser to sign up for an account.
 */
public class SignUpClickListener extends LinkClickListener {

	public SignUpClickListener(Activity activity) {
		super(activity);
	}
}
