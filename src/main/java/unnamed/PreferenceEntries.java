/*
 * Builds the video settings screen in code: one checkbox and two single-choice lists, added to a
 * new preference screen in that order and each kept in a public field for the caller to set and
 * read.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.Strings;

/**
 * The video settings screen: background playback, what a tap on the picture does, and what Back
 * does. The list entries double as their values; their index is the setting kept in Options.
 */
public class PreferenceEntries {

	/**
	 * Reordering or inserting entries in these arrays changes which behavior each saved index
	 * selects.
	 */
	public static final String[] tapScreenEntries = { Strings.TAP_SETTINGS_SHOW_CONTROL_PANEL,
			Strings.TAP_SETTINGS_SHOW_CONTROL_PANEL_AND_PLAY_PAUSE };
	public static final String[] backButtonEntries = { Strings.BACK_BUTTON_SETTINGS_ACTION_HIDE,
			Strings.BACK_BUTTON_SETTINGS_ACTION_GO_TO_MAIN_SKIN };

	public final PreferenceScreen screen;
	public final CheckBoxPreference checkBox;
	public final ListPreference listPreference;
	public final ListPreference backButtonPreference;

	public PreferenceEntries(Context context, PreferenceManager manager) {
		screen = manager.createPreferenceScreen(context);
		screen.setTitle(Strings.VIDEO);
		checkBox = new CheckBoxPreference(context);
		checkBox.setTitle(Strings.BACKGROUND_VIDEO_PLAYBACK_TITLE);
		checkBox.setSummary(Strings.BACKGROUND_VIDEO_PLAYBACK_SUMMARY);
		// Not persistent, so Android writes the checked state to no shared preferences; the caller
		// sets it and reads it back.
		checkBox.setPersistent(false);
		listPreference = createList(context, Strings.TAP_SCREEN_SETTINGS_TITLE, tapScreenEntries);
		listPreference.setSummary(Strings.TAP_SCREEN_SETTINGS_SUMMARY);
		backButtonPreference = createList(context, Strings.BACK_BUTTON_SETTINGS_TITLE, backButtonEntries);
		backButtonPreference.setSummary(Strings.BACK_BUTTON_SETTINGS_SUMMARY);
		screen.addPreference(checkBox);
		screen.addPreference(listPreference);
		screen.addPreference(backButtonPreference);
	}

	/**
	 * Builds one non-persistent list whose title also heads its choice dialog, so its chosen
	 * value, like the checkbox state, is saved only by the caller.
	 */
	private static ListPreference createList(Context context, String title, String[] entries) {
		ListPreference list = new ListPreference(context);
		list.setTitle(title);
		list.setDialogTitle(title);
		list.setEntries(entries);
		list.setEntryValues(entries);
		list.setPersistent(false);
		return list;
	}
}
