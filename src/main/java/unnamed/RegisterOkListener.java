/*
 * Closes the key screen on any click through finish(), just as the cancel listener does; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.selrizo.licensing.RegisterActivity;

/**
 * Closes the key screen.
 */
public class RegisterOkListener implements View.OnClickListener {
	final RegisterActivity activity;

	public RegisterOkListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
