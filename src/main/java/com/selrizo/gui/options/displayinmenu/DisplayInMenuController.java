/*
 * Shows a DisplayInMenuView bound to a new DisplayInMenuSettings instance, and persists the
 * settings through the static save call each time the activity stops.
 */
package com.selrizo.gui.options.displayinmenu;

import android.app.Activity;
import android.os.Bundle;

import unnamed.DisplayInMenuSettings;
import unnamed.DisplayInMenuView;

public class DisplayInMenuController extends Activity
{
	DisplayInMenuView view;
	DisplayInMenuSettings settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		settings = new DisplayInMenuSettings();
		view = new DisplayInMenuView(this, settings);
		
		setContentView(view);
	}
	
	@Override
	protected void onStop()
	{
		// Runs whenever the screen leaves view, not only when it finishes, so edits are kept even
		// if the activity is later destroyed.
		DisplayInMenuSettings.save(this);
		super.onStop();
	}
}
