/*
 * Builds a preference screen of DarFm settings in code: an account checkbox, a download folder
 * row, credentials, behaviour, download, sync and notification checkboxes, an interval picker and
 * two Wi-Fi name lists. Each preference is created, given the shared preference layout and a title
 * from Strings, then added in a fixed order that sets its display position. The fields are public
 * so other code can read and wire individual preferences after construction. No keys, defaults or
 * listeners are set here.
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

public class DarFmPreferenceScreen {
	/**
	 * Root screen that every preference below is added to.
	 */
	public PreferenceScreen screen;
	public CheckBoxPreference accountPref;
	/**
	 * Plain row with only a title; any action on click has to be attached from outside.
	 */
	public Preference downloadFolderPref;

	public EditTextPreference usernamePref;
	public EditTextPreference passwordPref;

	/**
	 * Free-text fields for lists of Wi-Fi network names, edited through their dialog EditText.
	 */
	public EditTextPreference whiteWifiPref;
	public EditTextPreference blackWifiPref;

	public CheckBoxPreference switchPodcastClicksPref;
	public CheckBoxPreference showPauseNotificationPref;
	public CheckBoxPreference darFmModePref;

	public CheckBoxPreference downloadWhenWifiPref;
	public CheckBoxPreference autoDownloadPref;

	public CheckBoxPreference autoSyncPref;

	public CheckBoxPreference showNotificationPref;
	/**
	 * Number picker whose value is labelled with the minutes suffix.
	 */
	public NumberPickerPreference updateIntervalPref;

	/**
	 * Creates the root from the given PreferenceManager and every child against the given context.
	 */
	public DarFmPreferenceScreen(Context context,
			PreferenceManager preferenceManager) {
		// This must exist before the addPreference calls at the end.
		screen = preferenceManager.createPreferenceScreen(context);

		accountPref = new CheckBoxPreference(context);
		// Every row uses R.layout.preference, so all rows share one look.
		accountPref.setLayoutResource(R.layout.preference);
		accountPref.setTitle(Strings.DAR_FM_ACCOUNT_TITLE);
		accountPref.setSummary(Strings.DAR_FM_ACCOUNT_SUMMARY);

		downloadFolderPref = new Preference(context);
		downloadFolderPref.setLayoutResource(R.layout.preference);
		downloadFolderPref.setTitle(Strings.DARFM_DOWNLOAD_FOLDER);

		// ThemedEditTextPreference instances fill the EditTextPreference fields, and each dialog
		// title repeats the row title.
		usernamePref = new ThemedEditTextPreference(context);
		usernamePref.setLayoutResource(R.layout.preference);
		usernamePref.setTitle(Strings.DAR_FM_USERNAME);
		usernamePref.setDialogTitle(Strings.DAR_FM_USERNAME);

		passwordPref = new ThemedEditTextPreference(context);
		passwordPref.setLayoutResource(R.layout.preference);
		passwordPref.setTitle(Strings.DAR_FM_PASSWORD);
		passwordPref.setDialogTitle(Strings.DAR_FM_PASSWORD);
		// ORs 0x80 into the current input type, so the bits already set on the dialog's EditText
		// are kept rather than replaced.
		passwordPref.getEditText().setInputType(
				0x80 | passwordPref.getEditText().getInputType());

		whiteWifiPref = new ThemedEditTextPreference(context);
		whiteWifiPref.setLayoutResource(R.layout.preference);
		whiteWifiPref.setTitle(Strings.WHITE_WIFI_LIST);
		whiteWifiPref.setDialogTitle(Strings.WHITE_WIFI_LIST);

		blackWifiPref = new ThemedEditTextPreference(context);
		blackWifiPref.setLayoutResource(R.layout.preference);
		blackWifiPref.setTitle(Strings.BLACK_WIFI_LIST);
		blackWifiPref.setDialogTitle(Strings.BLACK_WIFI_LIST);

		// Of the checkboxes here, only switchPodcastClicksPref gets no summary.
		switchPodcastClicksPref = new CheckBoxPreference(context);
		switchPodcastClicksPref.setLayoutResource(R.layout.preference);
		switchPodcastClicksPref.setTitle(Strings.SWITCH_PODCAST_CLICKS);

		showPauseNotificationPref = new CheckBoxPreference(context);
		showPauseNotificationPref.setLayoutResource(R.layout.preference);
		showPauseNotificationPref.setTitle(Strings.SHOW_PAUSE_NOTIFICATION);
		showPauseNotificationPref
				.setSummary(Strings.SHOW_PAUSE_NOTIFICATION_DESCRIPTION);

		darFmModePref = new CheckBoxPreference(context);
		darFmModePref.setLayoutResource(R.layout.preference);
		darFmModePref.setTitle(Strings.DAR_FM_MODE_TITLE);
		darFmModePref.setSummary(Strings.DAR_FM_MODE_SUMMARY);

		downloadWhenWifiPref = new CheckBoxPreference(context);
		downloadWhenWifiPref.setLayoutResource(R.layout.preference);
		downloadWhenWifiPref.setTitle(Strings.DOWNLOAD_WHEN_WIFI);
		downloadWhenWifiPref
				.setSummary(Strings.DARFM_DOWNLOAD_WHEN_WIFI_DESCRIPTION);

		autoDownloadPref = new CheckBoxPreference(context);
		autoDownloadPref.setLayoutResource(R.layout.preference);
		autoDownloadPref.setTitle(Strings.DARFM_AUTO_DOWNLOAD);
		autoDownloadPref.setSummary(Strings.DARFM_AUTO_DOWNLOAD_DESCRIPTION);

		autoSyncPref = new CheckBoxPreference(context);
		autoSyncPref.setLayoutResource(R.layout.preference);
		autoSyncPref.setTitle(Strings.DARFM_AUTOSYNC);
		autoSyncPref.setSummary(Strings.DARFM_AUTOSYNC_SUMMARY);

		showNotificationPref = new CheckBoxPreference(context);
		showNotificationPref.setLayoutResource(R.layout.preference);
		showNotificationPref.setTitle(Strings.SHOW_NOTIFICATION);
		showNotificationPref
				.setSummary(Strings.DARFM_SHOW_NOTIFICATION_DESCRIPTION);

		updateIntervalPref = new NumberPickerPreference(context);
		updateIntervalPref.setLayoutResource(R.layout.preference);
		updateIntervalPref.setTitle(Strings.DARFM_UPDATE_INTERVAL);
		updateIntervalPref.setDialogTitle(Strings.DARFM_UPDATE_INTERVAL);
		updateIntervalPref.setSuffix(Strings.MIN);

		// Add order is display order: account, folder and credentials first, then the checkboxes,
		// the interval picker, and the Wi-Fi lists last, black before white.
		screen.addPreference(accountPref);
		screen.addPreference(downloadFolderPref);
		screen.addPreference(usernamePref);
		screen.addPreference(passwordPref);
		screen.addPreference(switchPodcastClicksPref);

		screen.addPreference(showPauseNotificationPref);
		screen.addPreference(darFmModePref);

		screen.addPreference(downloadWhenWifiPref);
		screen.addPreference(autoDownloadPref);
		screen.addPreference(autoSyncPref);
		screen.addPreference(showNotificationPref);
		screen.addPreference(updateIntervalPref);

		screen.addPreference(blackWifiPref);
		screen.addPreference(whiteWifiPref);

	}

}
