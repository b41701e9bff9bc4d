package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selrizo.licensing.RegisterActivity;

/**
 * Enables submit on the key screen only while the key has its full 19 characters.
 */
public class KeyTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	/**
	 * The second argument is not used.
	 */
	public KeyTextWatcher(RegisterActivity activity, Object unused) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		RegisterActivity.getSubmitButton(activity).setEnabled(s.length() == 19);
	}
}
