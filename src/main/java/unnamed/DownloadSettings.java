/*
 * Builds a preference screen holding three download options and exposes each preference, and the
 * screen, through public fields for the caller to wire up.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.Strings;

public class DownloadSettings {

    public Preference downloadAllPref;
    public CheckBoxPreference newEpisodesPref;
    public NumberPickerPreference lastEpisodesPref;
    public PreferenceScreen screen;

    public DownloadSettings(Context context, PreferenceManager manager) {
        screen = manager.createPreferenceScreen(context);

        newEpisodesPref = new CheckBoxPreference(context);
        newEpisodesPref.setTitle(Strings.DOWNLOAD_NEW);
        newEpisodesPref.setSummary(Strings.DOWNLOAD_NEW_LONG);

        lastEpisodesPref = new NumberPickerPreference(context);
        lastEpisodesPref.setTitle(Strings.DOWNLOAD_LAST);
        lastEpisodesPref.setDialogTitle("");
        lastEpisodesPref.setSuffix(Strings.EPISODES);

        downloadAllPref = new Preference(context);
        downloadAllPref.setTitle(Strings.DOWNLOAD_ALL);
        downloadAllPref.setSummary(Strings.DOWNLOAD_ALL_LONG);

        // The order of addPreference calls is the order shown on screen.
        screen.addPreference(newEpisodesPref);
        screen.addPreference(lastEpisodesPref);
        screen.addPreference(downloadAllPref);
    }
}
