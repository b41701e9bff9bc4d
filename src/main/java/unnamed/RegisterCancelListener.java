/*
 * Closes the key screen on any click through finish(); nothing is submitted or saved, and the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.selrizo.licensing.RegisterActivity;

/**
 * Closes the key screen without submitting.
 */
public class RegisterCancelListener implements View.OnClickListener {
	final RegisterActivity activity;

	public RegisterCancelListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
