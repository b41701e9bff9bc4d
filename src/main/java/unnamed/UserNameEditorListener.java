/*
 * When the keyboard's Next action fires on the user name field, focus moves on to the password
 * field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selrizo.darfm.LoginActivity;

/**
 * The keyboard's Next on the user name moves on to the password.
 */
public class UserNameEditorListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	public UserNameEditorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			LoginActivity.getPasswordInput(activity).requestFocus();
			// Returning true consumes the action; any other action returns false, so the field's
			// default handling runs.
			return true;
		}
		return false;
	}
}
