/*
 * Builds, in the constructor, a preference tree for audio settings. It holds a folder sub-screen,
 * list preferences for player, equalizer engine and bounds, and two check boxes, all using the
 * shared preference row layout. The public fields expose each preference so callers can read
 * values or attach listeners after construction, and rootScreen is the screen to show.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.components.dialogs.VegaListPreference;

public class AudioPreferences {
	public PreferenceScreen rootScreen;
	public PreferenceScreen folderScreen;
	public ListPreference engineList;
	public ListPreference equalizerList;
	public ListPreference boundsList;
	public CheckBoxPreference stereoToMono;
	public CheckBoxPreference gapless;
	PreferenceManager preferenceManager;
	Context context;
	public AudioPreferences(PreferenceManager preferenceManager, Context context) {
		this.context = context;
		this.preferenceManager = preferenceManager;
		// Every public field is set before the constructor returns, so callers can use them
		// straight away.
		build();
	}
	private void build() {
		folderScreen = preferenceManager.createPreferenceScreen(context);
		folderScreen.setLayoutResource(R.layout.preference);
		folderScreen.setTitle(Strings.AUDIO_FOLDER);
		engineList = new VegaListPreference(context);
		engineList.setLayoutResource(R.layout.preference);
		engineList.setTitle(Strings.MP3PLAYER_ENGINE);
		// Player names serve as both the stored values and the shown entries.
		String [] audioEngineOptions = AudioConstants.getPlayers();
		engineList.setEntryValues(audioEngineOptions);
		engineList.setEntries(audioEngineOptions);
		equalizerList = new VegaListPreference(context);
		equalizerList.setLayoutResource(R.layout.preference);
		equalizerList.setTitle(Strings.EQUALIZER_SELECT);		
		// Stored values are engine ids and shown titles are localized strings. The two arrays pair
		// by index, android with EQUALIZER_ANDROID, so they must keep the same length and order.
		String [] equalizerOptions = {AudioConstants.ANDROID_ENGINE, AudioConstants.MPG123_ENGINE };		
		String [] equalizerTitles = {Strings.EQUALIZER_ANDROID, Strings.EQUALIZER_MPG123};
		equalizerList.setEntryValues(equalizerOptions);
		equalizerList.setEntries(equalizerTitles);
		boundsList = new VegaListPreference(context);
		boundsList.setLayoutResource(R.layout.preference);
		boundsList.setTitle(Strings.SELECT_NUMBER_OF_BOUNDS);
		String [] boundsOptions = AudioConstants.BOUNDS_OPTIONS;
		// The titles alias the same array, so the shown text equals the stored value, for example
		// "10".
		String [] boundsTitles = boundsOptions;
		boundsList.setEntryValues(boundsOptions);
		boundsList.setEntries(boundsTitles);
		stereoToMono = new CheckBoxPreference(context);
		stereoToMono.setLayoutResource(R.layout.preference);
		stereoToMono.setTitle(Strings.STEREO_TO_MONO);
		gapless = new CheckBoxPreference(context);
		gapless.setLayoutResource(R.layout.preference);
		gapless.setTitle(Strings.GAPLESS);
		// The root is created last, and its children are added in display order: folder, engine,
		// equalizer, bounds, mono, gapless.
		rootScreen = preferenceManager.createPreferenceScreen(context);
		rootScreen.addPreference(folderScreen);
		rootScreen.addPreference(engineList);
		rootScreen.addPreference(equalizerList);
		rootScreen.addPreference(boundsList);
		rootScreen.addPreference(stereoToMono);
		rootScreen.addPreference(gapless);
	
	}
}
