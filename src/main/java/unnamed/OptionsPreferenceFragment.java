package unnamed;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.selrizo.components.options.Options;

/**
 * A settings screen of NewSettingsActivity read from a preference file. A check box whose key
 * names a boolean Options field shows that field and sets it; each change is saved and announced.
 */
public class OptionsPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
	private final int preferencesId;

	OptionsPreferenceFragment(int preferencesId) {
		this.preferencesId = preferencesId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(preferencesId);
		PreferenceScreen screen = getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			if (preference instanceof CheckBoxPreference) {
				try {
					((CheckBoxPreference) preference).setChecked(Options.class.getField(preference.getKey()).getBoolean(null));
				} catch (Exception e) {
					CrashReporter.report(e);
				}
				preference.setOnPreferenceChangeListener(this);
			}
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		try {
			Options.class.getField(preference.getKey()).setBoolean(null, (Boolean) newValue);
		} catch (Exception e) {
			CrashReporter.report(e);
			return false;
		}
		OptionsChangeNotifier.notifyChanged(getActivity());
		return true;
	}
}
