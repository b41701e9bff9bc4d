/*
 * Builds the podcast settings screen in code: download folder, sync and account-selection rows,
 * sorting and click options, download and notification checkboxes, two number pickers and the
 * Wi-Fi white and black lists. Every preference gets the shared preference layout and a title from
 * Strings, then is added in a fixed order that is its display order. The fields are public so
 * other code can read or wire individual preferences after construction.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.R;
import com.selrizo.Strings;

public class PodcastPreferenceScreen {
	public PreferenceScreen screen;
	/**
	 * Plain rows without a widget; any action on click is set up outside this class.
	 */
	public Preference podcastsDownloadFolderPref;
	public Preference syncGoogleReaderPref;

	/**
	 * Free-text fields for lists of Wi-Fi network names, edited through their dialog EditText.
	 */
	public EditTextPreference whiteWifiPref;
	public EditTextPreference blackWifiPref;

	public CheckBoxPreference sortToNamePref;

	public CheckBoxPreference switchPodcastClicksPref;
	public CheckBoxPreference showPauseNotificationPref;

	/**
	 * Another plain row; it sits right after the sync row in the add order.
	 */
	public Preference selectGoogleReaderAccountPref;

	public CheckBoxPreference downloadWhenWifiPref;
	public CheckBoxPreference podcastAutoDownloadPref;

	public CheckBoxPreference showNotificationPref;
	public NumberPickerPreference updateIntervalPref;
	/**
	 * Picker labelled with the episodes suffix; unlike updateIntervalPref, it gets an empty dialog
	 * title.
	 */
	public NumberPickerPreference downloadLastPref;

	public PodcastPreferenceScreen(Context context,
			PreferenceManager preferenceManager) {
		// Created first; every preference is added to it at the end.
		screen = preferenceManager.createPreferenceScreen(context);

		podcastsDownloadFolderPref = new Preference(context);
		// R.layout.preference on every row keeps all rows alike.
		podcastsDownloadFolderPref.setLayoutResource(R.layout.preference);
		podcastsDownloadFolderPref.setTitle(Strings.PODCASTS_DOWNLOAD_FOLDER);

		syncGoogleReaderPref = new Preference(context);
		syncGoogleReaderPref.setLayoutResource(R.layout.preference);
		syncGoogleReaderPref.setTitle(Strings.SYNC_WITH_GOOGLE_READER);
		syncGoogleReaderPref
				.setSummary(Strings.SYNC_WITH_GOOGLE_READER_DESCRIPTION);

		// ThemedEditTextPreference fills the EditTextPreference fields, and each dialog title
		// repeats the row title.
		whiteWifiPref = new ThemedEditTextPreference(context);
		whiteWifiPref.setLayoutResource(R.layout.preference);
		whiteWifiPref.setTitle(Strings.WHITE_WIFI_LIST);
		whiteWifiPref.setDialogTitle(Strings.WHITE_WIFI_LIST);

		blackWifiPref = new ThemedEditTextPreference(context);
		blackWifiPref.setLayoutResource(R.layout.preference);
		blackWifiPref.setTitle(Strings.BLACK_WIFI_LIST);
		blackWifiPref.setDialogTitle(Strings.BLACK_WIFI_LIST);

		sortToNamePref = new CheckBoxPreference(context);
		sortToNamePref.setLayoutResource(R.layout.preference);
		sortToNamePref.setTitle(Strings.SORT_TO_NAME);
		sortToNamePref.setSummary(Strings.SORT_TO_NAME_DESCRIPTION);

		// This is the only checkbox here with no summary.
		switchPodcastClicksPref = new CheckBoxPreference(context);
		switchPodcastClicksPref.setLayoutResource(R.layout.preference);
		switchPodcastClicksPref.setTitle(Strings.SWITCH_PODCAST_CLICKS);

		showPauseNotificationPref = new CheckBoxPreference(context);
		showPauseNotificationPref.setLayoutResource(R.layout.preference);
		showPauseNotificationPref.setTitle(Strings.SHOW_PAUSE_NOTIFICATION);
		showPauseNotificationPref
				.setSummary(Strings.SHOW_PAUSE_NOTIFICATION_DESCRIPTION);

		selectGoogleReaderAccountPref = new Preference(context);
		selectGoogleReaderAccountPref.setLayoutResource(R.layout.preference);
		selectGoogleReaderAccountPref
				.setTitle(Strings.SELECT_GOOGLE_READER_ACCOUNT);
		selectGoogleReaderAccountPref
				.setSummary(Strings.SELECT_GOOGLE_READER_ACCOUNT_DESC);

		downloadWhenWifiPref = new CheckBoxPreference(context);
		downloadWhenWifiPref.setLayoutResource(R.layout.preference);
		downloadWhenWifiPref.setTitle(Strings.DOWNLOAD_WHEN_WIFI);
		// Uses the podcast description string, not the DarFm one used on the other screen.
		downloadWhenWifiPref.setSummary(Strings.DOWNLOAD_WHEN_WIFI_DESCRIPTION);

		podcastAutoDownloadPref = new CheckBoxPreference(context);
		podcastAutoDownloadPref.setLayoutResource(R.layout.preference);
		podcastAutoDownloadPref.setTitle(Strings.PODCAST_AUTO_DOWNLOAD);
		podcastAutoDownloadPref
				.setSummary(Strings.PODCAST_AUTO_DOWNLOAD_DESCRIPTION);

		showNotificationPref = new CheckBoxPreference(context);
		showNotificationPref.setLayoutResource(R.layout.preference);
		showNotificationPref.setTitle(Strings.SHOW_NOTIFICATION);
		showNotificationPref.setSummary(Strings.SHOW_NOTIFICATION_DESCRIPTION);

		// Both pickers are NumberPickerPreference; this one pairs the minutes suffix with a
		// matching dialog title.
		updateIntervalPref = new NumberPickerPreference(context);
		updateIntervalPref.setLayoutResource(R.layout.preference);
		updateIntervalPref.setTitle(Strings.PODCASTS_UPDATE_INTERVAL);
		updateIntervalPref.setDialogTitle(Strings.PODCASTS_UPDATE_INTERVAL);
		updateIntervalPref.setSuffix(Strings.MIN);

		downloadLastPref = new NumberPickerPreference(context);
		downloadLastPref.setLayoutResource(R.layout.preference);
		downloadLastPref.setTitle(Strings.DOWNLOAD_LAST);
		downloadLastPref.setDialogTitle("");
		downloadLastPref.setSuffix(Strings.EPISODES);

		// Add order is display order: folder, sync and account rows first, then the checkboxes,
		// the two pickers, and the Wi-Fi lists last, black before white.
		screen.addPreference(podcastsDownloadFolderPref);
		screen.addPreference(syncGoogleReaderPref);
		screen.addPreference(selectGoogleReaderAccountPref);
		screen.addPreference(sortToNamePref);
		screen.addPreference(switchPodcastClicksPref);
		screen.addPreference(showPauseNotificationPref);
		screen.addPreference(downloadWhenWifiPref);
		screen.addPreference(podcastAutoDownloadPref);
		screen.addPreference(showNotificationPref);
		screen.addPreference(updateIntervalPref);
		screen.addPreference(downloadLastPref);
		screen.addPreference(blackWifiPref);
		screen.addPreference(whiteWifiPref);
	}
}
