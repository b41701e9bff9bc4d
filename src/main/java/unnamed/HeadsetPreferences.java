/*
 * Creates a preference screen from the given manager and fills it with four categories in the
 * order headset, Bluetooth play/pause, next and previous. Each category is titled from its
 * HotkeyType name with the prefix removed by HotkeyUtil, and each holds three list preferences for
 * a single, double and triple click. The twelve lists are public fields, and no entries, keys or
 * values are set on them here.
 */
package unnamed;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.Strings;
import com.selrizo.components.dialogs.VegaListPreference;

/**
 * Builds the headset hotkeys screen: for the headset button and the bluetooth play/pause, next
 * and previous keys, one action list each for a single, double and triple click.
 */
public class HeadsetPreferences {
	public PreferenceScreen screen;
	public ListPreference headsetSingle;
	public ListPreference headsetDouble;
	public ListPreference headsetTriple;
	public ListPreference playPauseSingle;
	public ListPreference playPauseDouble;
	public ListPreference playPauseTriple;
	public ListPreference nextSingle;
	public ListPreference nextDouble;
	public ListPreference nextTriple;
	public ListPreference previousSingle;
	public ListPreference previousDouble;
	public ListPreference previousTriple;
	/**
	 * addKey and addClick use it, so the constructor assigns it before calling them.
	 */
	private final Context context;

	public HeadsetPreferences(Context context, PreferenceManager preferenceManager) {
		this.context = context;
		screen = preferenceManager.createPreferenceScreen(context);
		PreferenceCategory key = addKey(HotkeyType.keyHeadset);
		headsetSingle = addClick(key, Strings.SINGLE_CLICK);
		headsetDouble = addClick(key, Strings.DOUBLE_CLICK);
		headsetTriple = addClick(key, Strings.TRIPLE_CLICK);
		key = addKey(HotkeyType.keyBluetoothPlayPause);
		playPauseSingle = addClick(key, Strings.SINGLE_CLICK);
		playPauseDouble = addClick(key, Strings.DOUBLE_CLICK);
		playPauseTriple = addClick(key, Strings.TRIPLE_CLICK);
		key = addKey(HotkeyType.keyBluetoothNext);
		nextSingle = addClick(key, Strings.SINGLE_CLICK);
		nextDouble = addClick(key, Strings.DOUBLE_CLICK);
		nextTriple = addClick(key, Strings.TRIPLE_CLICK);
		key = addKey(HotkeyType.keyBluetoothPrevious);
		previousSingle = addClick(key, Strings.SINGLE_CLICK);
		previousDouble = addClick(key, Strings.DOUBLE_CLICK);
		previousTriple = addClick(key, Strings.TRIPLE_CLICK);
	}

	private PreferenceCategory addKey(HotkeyType key) {
		PreferenceCategory category = new PreferenceCategory(context);
		category.setTitle(HotkeyUtil.stripKeyPrefix(key.name()));
		// The category is added to the screen first, so addClick always puts its preferences into
		// a category that is already on the screen.
		screen.addPreference(category);
		return category;
	}

	private ListPreference addClick(PreferenceCategory category, String title) {
		// Each row is a VegaListPreference, typed only as ListPreference, and is titled with its
		// click kind.
		ListPreference preference = new VegaListPreference(context);
		preference.setTitle(title);
		category.addPreference(preference);
		return preference;
	}
}
