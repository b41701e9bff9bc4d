/*
 * Base preference screen that reapplies the app's locale through LocaleUpdater on creation and on
 * every configuration change, and reports each start and stop to the analytics tracker.
 */
package com.selrizo;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import unnamed.AnalyticsCategory;
import unnamed.AnalyticsEventBuilder;
import unnamed.AnalyticsTracker;
import unnamed.LocaleUpdater;

public class SelriZoPreferenceActivity extends PreferenceActivity {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
		// realiza a troca do idioma.
        LocaleUpdater.apply(this.getApplicationContext(), newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Realiza a troca do idioma.
		LocaleUpdater.apply(this.getApplicationContext(), this
				.getResources().getConfiguration());
		// The locale is applied before super.onCreate so the configuration is updated before the
		// base class builds the screen.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance((Context) this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTracker.getInstance((Context) this).activityStop(this);
	}
	
	/**
	 * Sends one analytics event in the OPTIONS category with the given action and label and a null
	 * value.
	 */
	protected void trackOptionEvent(String eventTitle, String label) {
		AnalyticsTracker.getInstance((Context) this).send(AnalyticsEventBuilder.createEvent(
				AnalyticsCategory.OPTIONS.toString(), 
				eventTitle, 
				label, 
				null)
		.build());
		
	}
	
	
}
