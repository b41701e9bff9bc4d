package unnamed;

import com.selrizo.R;

/**
 * The DAR.fm downloads settings screen.
 */
public class SettingsType1Fragment extends OptionsPreferenceFragment {

	public SettingsType1Fragment() {
		super(R.xml.settings_type_1);
	}
}
