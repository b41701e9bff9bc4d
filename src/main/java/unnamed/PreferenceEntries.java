package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.Strings;
import com.selrizo.components.dialogs.VegaListPreference;

/**
 * Builds the video options screen (background playback, the tap action and the back button action) and
 * holds the choices of the two lists. A choice is stored by its label.
 */
public class PreferenceEntries {
	public static final String[] tapScreenEntries = {
			Strings.TAP_SETTINGS_SHOW_CONTROL_PANEL, Strings.TAP_SETTINGS_SHOW_CONTROL_PANEL_AND_PLAY_PAUSE };
	public static final String[] backButtonEntries = {
			Strings.BACK_BUTTON_SETTINGS_ACTION_HIDE, Strings.BACK_BUTTON_SETTINGS_ACTION_GO_TO_MAIN_SKIN };
	public static final String[] listValues = tapScreenEntries;
	public static final String[] backButtonValues = backButtonEntries;

	public PreferenceScreen screen;
	public CheckBoxPreference checkBox;
	public ListPreference listPreference;
	public ListPreference backButtonPreference;

	public PreferenceEntries(Context context, PreferenceManager preferenceManager) {
		checkBox = new CheckBoxPreference(context);
		checkBox.setTitle(Strings.BACKGROUND_VIDEO_PLAYBACK_TITLE);
		checkBox.setSummary(Strings.BACKGROUND_VIDEO_PLAYBACK_SUMMARY);
		listPreference = new VegaListPreference(context);
		listPreference.setTitle(Strings.TAP_SCREEN_SETTINGS_TITLE);
		listPreference.setSummary(Strings.TAP_SCREEN_SETTINGS_SUMMARY);
		listPreference.setEntries(tapScreenEntries);
		listPreference.setEntryValues(listValues);
		backButtonPreference = new VegaListPreference(context);
		backButtonPreference.setTitle(Strings.BACK_BUTTON_SETTINGS_TITLE);
		backButtonPreference.setEntries(backButtonEntries);
		backButtonPreference.setEntryValues(backButtonValues);
		screen = preferenceManager.createPreferenceScreen(context);
		screen.setTitle(Strings.VIDEO);
		screen.addPreference(checkBox);
		screen.addPreference(listPreference);
		screen.addPreference(backButtonPreference);
	}
}
