/*
 * Builds a root preference screen holding two nested screens, podcasts and DarFm, each shown as a
 * titled row with a summary. This class adds nothing inside the nested screens.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.R;
import com.selrizo.Strings;

public class SubscriptionOptionsScreen {

	public PreferenceScreen screen;

	public PreferenceScreen podcastsScreen;
	public PreferenceScreen darFmScreen;

	public SubscriptionOptionsScreen(Context context,
			PreferenceManager preferenceManager) {
		screen = preferenceManager.createPreferenceScreen(context);

		podcastsScreen = preferenceManager.createPreferenceScreen(context);
		podcastsScreen.setLayoutResource(R.layout.preference);
		podcastsScreen.setTitle(Strings.PODCASTS);
		podcastsScreen.setSummary(Strings.PODCASTS_OPTIONS_DESCRIPTION);

		darFmScreen = preferenceManager.createPreferenceScreen(context);
		darFmScreen.setLayoutResource(R.layout.preference);
		darFmScreen.setTitle(Strings.DARFM);
		darFmScreen.setSummary(Strings.DARFM_OPTIONS_DESCRIPTION);

		// Added in order, so the podcasts row appears above the DarFm row.
		screen.addPreference(podcastsScreen);
		screen.addPreference(darFmScreen);

	}
}
