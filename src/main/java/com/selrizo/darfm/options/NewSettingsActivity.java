/*
 * Settings screen that shows one of five preference fragments, chosen by the integer settings_type
 * extra, which defaults to type 0. onCreate uses the same type to set the action bar title and
 * installs the fragment as the whole content view. For type 0 the up button performs a normal
 * back. For any other type it relaunches this activity for the parent type with clear-top and
 * single-top flags, then finishes.
 */
package com.selrizo.darfm.options;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import unnamed.SettingsType0Fragment;
import unnamed.SettingsType1Fragment;
import unnamed.SettingsType2Fragment;
import unnamed.SettingsType3Fragment;
import unnamed.SettingsType4Fragment;

/**
 * Activity that handles different App settings
 * 
 */
public class NewSettingsActivity extends Activity {

	public static final String PARENT_TAG = "parentTag";

	public static final String EXTRA_SETTINGS_TYPE = "settings_type";
	public static final int SETTINGS_TYPE_0 = 0;
	public static final int SETTINGS_TYPE_1 = 1;
	public static final int SETTINGS_TYPE_2 = 2;
	public static final int SETTINGS_TYPE_3 = 3;
	public static final int SETTINGS_TYPE_4 = 4;

	protected int settingsType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// createFragment throws IllegalArgumentException for any value outside 0 to 4.
		settingsType = getIntent().getIntExtra(EXTRA_SETTINGS_TYPE, SETTINGS_TYPE_0);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getTitleResId());
			getActionBar().setIcon(2130837914);
		}

		getFragmentManager().beginTransaction().replace(android.R.id.content, createFragment()).commit();
	}

	/**
	 * Handles the 'up' action of the action bar by going to the parent settings screen
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (settingsType == SETTINGS_TYPE_0) {
				onBackPressed();
			} else {
				Intent intent = new Intent(this, NewSettingsActivity.class);
				// Clear-top together with single-top lets an instance already in the back stack
				// come forward with the screens above it removed, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(EXTRA_SETTINGS_TYPE, getParentType());
				startActivity(intent);
				finish();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Types 1, 2 and 4 sit under type 0, and type 3 sits under type 2. Type 0 has no parent and
	 * throws here, which is why onOptionsItemSelected handles it first.
	 */
	private int getParentType() {
		int result = 0;
		switch (settingsType) {
		case 1:
		case 2:
		case 4:
			result = SETTINGS_TYPE_0;
			break;
		case 3:
			result = SETTINGS_TYPE_2;
			break;
		default:
			throw new IllegalArgumentException();
		}

		return result;
	}

	private Fragment createFragment() {
		PreferenceFragment preferenceFragment = null;
		switch (settingsType) {
		case SETTINGS_TYPE_0:
			preferenceFragment = new SettingsType0Fragment();
			break;
		case SETTINGS_TYPE_1:
			preferenceFragment = new SettingsType1Fragment();
			break;
		case SETTINGS_TYPE_2:
			preferenceFragment = new SettingsType2Fragment();
			break;
		case SETTINGS_TYPE_3:
			preferenceFragment = new SettingsType3Fragment();
			break;
		case SETTINGS_TYPE_4:
			preferenceFragment = new SettingsType4Fragment();
			break;
		default:
			throw new IllegalArgumentException();
		}

		return preferenceFragment;
	}

	private int getTitleResId() {
		int result;
		switch (settingsType) {
		case SETTINGS_TYPE_0:
			result = 2131297374;
			break;
		case SETTINGS_TYPE_1:
			result = 2131296582;
			break;
		case SETTINGS_TYPE_2:
			result = 2131297357;
			break;
		case SETTINGS_TYPE_3:
			result = 2131297355;
			break;
		case SETTINGS_TYPE_4:
			result = 2131297314;
			break;
		default:
			throw new IllegalArgumentException();
		}

		return result;
	}
}
