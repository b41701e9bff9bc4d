package unnamed;

import com.selrizo.R;

/**
 * The shake settings screen: links to the shake action and sensitivity screens.
 */
public class SettingsType4Fragment extends OptionsPreferenceFragment {

	public SettingsType4Fragment() {
		super(R.xml.settings_type_4);
	}
}
