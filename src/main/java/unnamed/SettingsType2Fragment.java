package unnamed;

import com.selrizo.R;

/**
 * The playback settings screen, with a link to the headset screen.
 */
public class SettingsType2Fragment extends OptionsPreferenceFragment {

	public SettingsType2Fragment() {
		super(R.xml.settings_type_2);
	}
}
