package unnamed;

import android.widget.CompoundButton;

import com.selrizo.darfm.LoginActivity;

/**
 * Ticking or clearing "Use DAR.fm" checks the login form again.
 */
public class DarFmCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	public DarFmCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LoginActivity.updateLoginButton(activity);
	}
}
