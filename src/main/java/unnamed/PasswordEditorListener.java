package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selrizo.darfm.LoginActivity;

/**
 * The keyboard's Done on the password logs in, as the login button does, when the form allows it.
 */
public class PasswordEditorListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	public PasswordEditorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE && LoginActivity.getLoginButton(activity).isEnabled()) {
			LoginActivity.getLoginButton(activity).performClick();
			return true;
		}
		return false;
	}
}
