/*
 * Passes the settings_type_3 XML resource to the OptionsPreferenceFragment constructor, and does
 * nothing more.
 */
package unnamed;

import com.selrizo.R;

/**
 * The headset settings screen.
 */
public class SettingsType3Fragment extends OptionsPreferenceFragment {

	public SettingsType3Fragment() {
		super(R.xml.settings_type_3);
	}
}
