package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one of the program's private preference files; puts are written by commit().
 */
public class SettingsStore {
	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public SettingsStore(Context context, SettingsFile file) {
		preferences = context.getSharedPreferences(file.name(), Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, value);
	}

	public void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
