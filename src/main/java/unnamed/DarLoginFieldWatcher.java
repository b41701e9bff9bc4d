package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.selrizo.gui.rss.darfm.DarLoginScreen;

/**
 * Re-checks the login screen's fields after each edit, so sign-in is enabled only when they are
 * filled in.
 */
public class DarLoginFieldWatcher implements TextWatcher {

	final DarLoginScreen screen;

	public DarLoginFieldWatcher(DarLoginScreen screen) {
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		screen.initialize();
	}
}
