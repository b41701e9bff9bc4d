/*
 * Mirrors three player settings into a preference screen and writes them back to PlayerService
 * when the screen is paused. onCreate builds the screen from PreferenceEntries, copies the
 * service's current values into the widgets, and then registers this activity as the change
 * listener. Each change sets a flag, and onPause pushes all three values to the service and
 * persists options only if that flag is set. The static maps translate between the integer indexes
 * the service uses and the entry strings the list preferences store.
 */
package com.selrizo.gui.video.options;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.selrizo.Strings;
import com.selrizo.playback.PlayerService;

import java.util.HashMap;

import unnamed.AppInit;
import unnamed.PreferenceEntries;

public class OptionsController extends PreferenceActivity implements Preference.OnPreferenceChangeListener
{
	PreferenceEntries prefs;

	/**
	 * Index-to-entry and entry-to-index maps are built as inverse pairs from the same two entries,
	 * so a value loaded through one map saves back through the other to the same index; indexes
	 * are autoboxed Integer keys.
	 */
	public static HashMap qualityByIndex = new HashMap();
	static {
		qualityByIndex.put(0, PreferenceEntries.tapScreenEntries[0] );
		qualityByIndex.put(1, PreferenceEntries.tapScreenEntries[1] );
	}
	public static HashMap indexByQuality = new HashMap();
	static {
		indexByQuality.put(PreferenceEntries.tapScreenEntries[0], 0 );
		indexByQuality.put(PreferenceEntries.tapScreenEntries[1], 1 );
	}

	public static HashMap speedByIndex = new HashMap();
	static {
		speedByIndex.put(0, PreferenceEntries.backButtonEntries[0] );
		speedByIndex.put(1, PreferenceEntries.backButtonEntries[1] );
	}
	public static HashMap indexBySpeed = new HashMap();
	static {
		indexBySpeed.put(PreferenceEntries.backButtonEntries[0], 0 );
		indexBySpeed.put(PreferenceEntries.backButtonEntries[1], 1 );
	}

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The screen must exist before loadSettings and bindListeners, because both reach the
		// preferences through prefs.
		prefs = new PreferenceEntries(this, getPreferenceManager());

		setPreferenceScreen(prefs.screen);

		loadSettings();
		bindListeners();
	}

	protected void onPause()
	{
		saveSettings();

		super.onPause();
	}

	/** Set once any preference changes; settings are only saved when it is set. */
	private boolean	changed;

	public boolean onPreferenceChange(Preference pref, Object newValue) {
		changed = true;
		// Only the back-button preference gets a live summary, built from the fixed summary text
		// plus the chosen entry in lower case.
		if(pref == prefs.backButtonPreference) prefs.backButtonPreference.setSummary(com.selrizo.Strings.BACK_BUTTON_SETTINGS_SUMMARY+ " "+ newValue.toString().toLowerCase());
		return true;
	}

	private void loadSettings()
	{
		prefs.checkBox.setChecked(PlayerService.getInstance().isAnyCallbackTrue());
		// Example: if the service reports 1, qualityByIndex returns tapScreenEntries[1] and that
		// entry is selected; an index other than 0 or 1 yields null.
		prefs.listPreference.setValue((String)qualityByIndex.get(PlayerService.getInstance().getIntFromCallbacks()));
		prefs.backButtonPreference.setValue((String)speedByIndex.get(PlayerService.getInstance().getCallbackInt()));
	}

	private void bindListeners()
	{
		prefs.checkBox.setOnPreferenceChangeListener(this);
		prefs.listPreference.setOnPreferenceChangeListener(this);
		prefs.backButtonPreference.setOnPreferenceChangeListener(this);
	}

	private void saveSettings()
	{
		if(changed) {
			PlayerService.getInstance().broadcastBoolean(prefs.checkBox.isChecked());
			// The cast unboxes the index found for the stored entry string, reversing the lookup
			// done in loadSettings.
			PlayerService.getInstance().broadcastMode((Integer)indexByQuality.get(prefs.listPreference.getValue()));
			PlayerService.getInstance().broadcastIntValue((Integer)indexBySpeed.get(prefs.backButtonPreference.getValue()));
			AppInit.saveOptions();
		}
	}
}
