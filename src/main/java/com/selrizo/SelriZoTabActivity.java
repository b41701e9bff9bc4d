/*
 * Tab host base activity that reapplies the app's locale through LocaleUpdater whenever the device
 * configuration changes.
 */
package com.selrizo;

import android.app.TabActivity;
import android.content.res.Configuration;

import unnamed.LocaleUpdater;

public class SelriZoTabActivity extends TabActivity {
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// realiza a troca do idioma.
        LocaleUpdater.apply(this.getApplicationContext(), newConfig);
	}

}
