package unnamed;

import android.view.View;

import com.selrizo.licensing.RegisterActivity;

/**
 * Submit on the key screen: the key is kept and sent to the licence server, as the
 * registration screen sends its serial.
 */
public class SubmitListener implements View.OnClickListener {
	final RegisterActivity activity;

	/**
	 * The second argument is not used.
	 */
	public SubmitListener(RegisterActivity activity, Object unused) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String key = RegisterActivity.getKeyEditText(activity).getText().toString();
		RegisterActivity.getAstroLicense(activity).key = key;
		LicenseCheck.activateSerial(activity, key);
	}
}
