/*
 * A launch with no data and neither extra is redirected to the activity last recorded under
 * "lastActivity". A launch with a playlist or data goes to MainActivity, and one with a
 * subscription category goes to the podcasts tabs. The chosen intent is started directly, or
 * handed to the Vega confirm dialog.
 */
package com.selrizo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.PodcastsTabHost;

import unnamed.AppInit;
import unnamed.Dialogs;
import unnamed.DeviceInfo;

/**
 * Forwards the launch intent to the matching activity.
 * Shows the Vega design confirm dialog on its first run.
 */
public class StartupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Because && binds tighter than ||, this reads: a null intent, or an intent with no data
		// and neither extra.
		if (intent == null || intent.getData() == null && !intent.hasExtra("PlayList_Name") && !intent.hasExtra("subscription category")) {
			Class<?> activity;
			try {
				SharedPreferences preferences = getSharedPreferences("X", 0);
				// Falls back to MainActivity when no name is stored or the stored class no longer
				// exists.
				String name = preferences.getString("lastActivity", MainActivity.class.getName());
				activity = Class.forName(name);
			} catch (ClassNotFoundException ex) {
				activity = MainActivity.class;
			}
			// the last used activity is only reopened while the main activity is alive
			intent = new Intent(this, MainActivity.instance == null ? MainActivity.class : activity);
			// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else {
			if (intent.hasExtra("subscription category")) {
				// Podcasts open directly only while MainActivity is alive; otherwise MainActivity
				// starts first.
				intent.setClass(this, MainActivity.instance == null ? MainActivity.class : PodcastsTabHost.class);
			} else {
				intent.setClass(this, MainActivity.class);
			}
		}
		AppInit.init();
		// The flag is cleared on both branches, so the dialog appears at most once. In the dialog
		// branch, the activity is neither started nor finished here; the dialog receives the
		// intent.
		if (DeviceInfo.sdkVersion >= 8 && Options.vegaDesignVersionFirstRun && !Options.newVegaViewEnabled && !Options.firstRunEncoding) {
			Options.vegaDesignVersionFirstRun = false;
			Dialogs.vegaConfirmDialog(this, intent).show();
		} else {
			Options.vegaDesignVersionFirstRun = false;
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(null);
	}
}
