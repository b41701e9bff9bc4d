/*
 * View click handler that opens the system Wi-Fi settings screen from the stored activity. The
 * licence dialog uses it for its connection settings button.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WifiSettingsClickListener implements View.OnClickListener {
	
	final Activity activity;
	
	WifiSettingsClickListener(Activity activity) {
		this.activity = activity;
	}
	
	public void onClick(final View view) {
		final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		activity.startActivity(intent);
	}
}
