/*
 * The constructor creates three preferences and titles them from Strings. It then adds them in
 * order to a new root screen: the checkbox, the list, then the nested options screen. Callers
 * reach each preference through the public fields.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.Strings;
import com.selrizo.components.dialogs.VegaListPreference;

/**
 * Builds the shake screen: shake on or off, the action a shake runs, and the sensitivity
 * options.
 */
public class ShakePreferences {
	public PreferenceScreen screen;
	public CheckBoxPreference enabled;
	public ListPreference action;
	public PreferenceScreen options;

	public ShakePreferences(Context context, PreferenceManager preferenceManager) {
		enabled = new CheckBoxPreference(context);
		enabled.setTitle(Strings.ENABLE_SHAKE);
		// A VegaListPreference is stored in the ListPreference field, so callers see only
		// ListPreference methods.
		action = new VegaListPreference(context);
		action.setTitle(Strings.SET_SINGLE_CLICK_ACTION);
		// Nothing is added to the options screen here, so it starts empty.
		options = preferenceManager.createPreferenceScreen(context);
		options.setTitle(Strings.SHAKE_OPTIONS);
		options.setSummary(Strings.SHAKE_OPTIONS_DESCRIPTION);
		// The root is created last and filled in display order, so reordering the addPreference
		// calls reorders the rows.
		screen = preferenceManager.createPreferenceScreen(context);
		screen.addPreference(enabled);
		screen.addPreference(action);
		screen.addPreference(options);
	}
}
