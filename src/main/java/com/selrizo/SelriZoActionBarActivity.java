package com.selrizo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.selrizo.gui.options.OptionsController;

import unnamed.ActivityHelper;
import unnamed.LocaleUpdater;

/**
 * Activity base que herda de ActionBarActivity e lida com 
 * configuration changes.
 */
public class SelriZoActionBarActivity extends ActionBarActivity {
	
	protected ActivityHelper activityHelper;
	
	public final static String OPTIONS_LANGUAGE_CHANGED_EXTRA = "OPTIONS_LANGUAGE_CHANGED";
	public final static String FORCE_ACTIVITY_OPEN_FLAG_EXTRA = "FORCE_ACTIVITY_OPEN_FLAG";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The helper is created and initialised before super.onCreate, so it exists before the
		// base class's creation work reaches this activity.
		this.activityHelper = new ActivityHelper(this);
        this.activityHelper.init();
        super.onCreate(savedInstanceState);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Se a atividade tiver sido reiniciada logo após a troca do idioma,
		// chama OptionsController para realização da troca.
		if(this.getIntent().getExtras() != null && 
			this.getIntent().getExtras().containsKey(
					SelriZoActionBarActivity.OPTIONS_LANGUAGE_CHANGED_EXTRA)) {
			// The extra is removed so that a later onResume with the same intent does not reopen
			// the options screen again.
			this.getIntent().removeExtra(
					SelriZoActionBarActivity.OPTIONS_LANGUAGE_CHANGED_EXTRA);
			
			// The options screen is restarted only if it had been opened. Otherwise the language
			// change needs no follow-up there.
			if(OptionsController.wasOpened) {
				Intent resetAtomsIntent = new Intent(this, OptionsController.class);
				resetAtomsIntent.putExtra("language changed", true);
				this.startActivity(resetAtomsIntent);
			}
		}		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// realiza a troca do idioma.
        LocaleUpdater.apply(this.getApplicationContext(), newConfig);
	}
}
