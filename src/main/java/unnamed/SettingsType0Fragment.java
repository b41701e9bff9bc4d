package unnamed;

import com.selrizo.R;

/**
 * The root settings screen: links to the DAR.fm download, playback and shake screens.
 */
public class SettingsType0Fragment extends OptionsPreferenceFragment {

	public SettingsType0Fragment() {
		super(R.xml.settings_type_0);
	}
}
