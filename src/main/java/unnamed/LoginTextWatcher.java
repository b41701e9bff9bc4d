package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selrizo.darfm.LoginActivity;

/**
 * Checks the login form again after each edit of the user name or password.
 */
public class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;

	public LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		LoginActivity.updateLoginButton(activity);
	}
}
