package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * The roots of the file system observer's last scan, one a line, in its settings file.
 */
public final class ScanResultStore {
	private static final String KEY_SCAN_ROOTS = "SCAN_ROOTS";

	private ScanResultStore() {
	}

	public static void save(Context context, List roots) {
		SettingsStore settings = new SettingsStore(context, SettingsFile.FILE_OBSERVER);
		settings.putString(KEY_SCAN_ROOTS, TextUtils.join("\n", roots));
		settings.commit();
	}
}
