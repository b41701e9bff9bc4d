/*
 * Creates three preferences and adds them to a fresh screen in the order mode, band count, stereo
 * to mono, exposing the screen and each preference through public fields.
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
 * Builds the equalizer options screen: the equalizer mode (android first, then mpg123), the
 * number of bands and stereo to mono.
 */
public class EqPreferences {
	public PreferenceScreen screen;
	public ListPreference modeList;
	public ListPreference bandsList;
	public CheckBoxPreference stereo2Mono;

	public EqPreferences(PreferenceManager preferenceManager, Context context) {
		modeList = new VegaListPreference(context);
		modeList.setTitle(Strings.EQUALIZER_SELECT);
		// Entry values and entries are matched by index, so each engine constant and its label
		// must stay at the same position in the two arrays.
		modeList.setEntryValues(new String[] {AudioConstants.ANDROID_ENGINE, AudioConstants.MPG123_ENGINE});
		modeList.setEntries(new String[] {Strings.EQUALIZER_ANDROID, Strings.EQUALIZER_MPG123});
		bandsList = new VegaListPreference(context);
		bandsList.setTitle(Strings.SELECT_NUMBER_OF_BOUNDS);
		// The band count list uses the same strings both as stored values and as shown labels.
		bandsList.setEntryValues(AudioConstants.BOUNDS_OPTIONS);
		bandsList.setEntries(AudioConstants.BOUNDS_OPTIONS);
		stereo2Mono = new CheckBoxPreference(context);
		stereo2Mono.setTitle(Strings.STEREO_TO_MONO);
		screen = preferenceManager.createPreferenceScreen(context);
		screen.addPreference(modeList);
		screen.addPreference(bandsList);
		screen.addPreference(stereo2Mono);
	}
}
