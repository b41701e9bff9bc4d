/*
 * Edits the DAR.fm account and podcast download settings on a preference screen and writes them
 * back to the static Options fields. onCreate builds the screen, fills it from Options and binds
 * listeners, and onResume re-applies enabled and checked states from Options. Change and click
 * callbacks adjust summaries, enabled states and some Options fields right away. onPause calls
 * applyChanges, which copies every control into Options and records what changed. When login
 * settings change it checks the login service's error code, which can start a DAR.fm sync, and any
 * change restarts the subscription service on a background thread.
 */
package com.selrizo.rss.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.rss.darfm.DarLoginScreen;

import java.io.File;

import unnamed.AppConstants;
import unnamed.AppInit;
import unnamed.SecondFieldContextMenuListener;
import unnamed.ContactRingtoneTools;
import unnamed.CrashReporter;
import unnamed.Dialogs;
import unnamed.DarFmPreferenceScreen;
import unnamed.FeedDownloadManager;
import unnamed.FeedParserFactory;
import unnamed.SubscriptionServiceRestarter;
import unnamed.IoUtils;
import unnamed.Mp3TunesFeedParser;
import unnamed.SubscribeClickListener;
import unnamed.StringUtils;
import unnamed.SubscriptionModel;
import unnamed.FirstFieldContextMenuListener;

/**
 * Serves as its own listener for both preference changes and clicks, so each callback tells the
 * source apart by comparing identity against the fields of preferences.
 */
public class DARfmOptionsController extends PreferenceActivity implements Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener {
	
	/**
	 * Holds the screen and one field per control; it is built in onCreate, and every other method
	 * reads it.
	 */
	public DarFmPreferenceScreen preferences;
	
	/**
	 * Request code sent with the folder picker and matched again in onActivityResult.
	 */
	private static final int REQUEST_PICK_FOLDER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.DARFM);
		// The screen must exist before populateView and bindListeners use its fields, and it is
		// attached only after they have filled and wired it.
		preferences = new DarFmPreferenceScreen(this, getPreferenceManager());
		populateView();
		bindListeners();
		setPreferenceScreen(preferences.screen);
	}

	@Override
	protected void onResume() {
		// Re-applies Options on every return to the screen. The notification and interval prefs
		// are enabled only when the account and auto download are both on.
		if (preferences != null) {
			preferences.accountPref.setEnabled(true);
			preferences.accountPref.setChecked(Options.darFmUse);
			preferences.downloadFolderPref.setEnabled(Options.darFmUse);
			preferences.usernamePref.setEnabled(Options.darFmUse);
			preferences.passwordPref.setEnabled(Options.darFmUse);
			preferences.whiteWifiPref.setEnabled(Options.darFmUse);
			preferences.blackWifiPref.setEnabled(Options.darFmUse);
			preferences.showPauseNotificationPref.setEnabled(Options.darFmUse);
			preferences.showPauseNotificationPref.setChecked(Options.showDownloadsPausedNotification);
			preferences.switchPodcastClicksPref.setEnabled(Options.darFmUse);
			preferences.switchPodcastClicksPref.setChecked(Options.switchPodcastClicks);
			preferences.darFmModePref.setEnabled(Options.darFmUse);
			preferences.darFmModePref.setChecked(Options.darFmMode);
			preferences.downloadWhenWifiPref.setEnabled(Options.darFmUse);
			preferences.downloadWhenWifiPref.setChecked(Options.podcastDownloadOnlyWhenWiFi);
			preferences.autoDownloadPref.setEnabled(Options.darFmUse);
			preferences.autoDownloadPref.setChecked(Options.DARFMAutoDownload);
			preferences.autoSyncPref.setEnabled(Options.darFmUse);
			preferences.autoSyncPref.setChecked(Options.darFmAutoDelete);
			preferences.showNotificationPref.setEnabled(Options.darFmUse && Options.DARFMAutoDownload);
			preferences.showNotificationPref.setChecked(Options.DARFMshowDownloadsNotification);
			preferences.updateIntervalPref.setEnabled(Options.darFmUse && Options.DARFMAutoDownload);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Settings are committed when the activity pauses, not when each control changes, so every
		// exit path goes through applyChanges.
		applyChanges();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Android calls this listener before it stores the new value, so isChecked() still returns
		// the old state. For that reason, the branches below write the negation into Options and
		// pick the summary for the state about to take effect.
		if (preference == preferences.switchPodcastClicksPref) {
			if (preferences.switchPodcastClicksPref.isChecked()) {
				// The box was checked and is being cleared, so the summary shows the default mode,
				// matching populateView, where unchecked means default.
				preferences.switchPodcastClicksPref.setSummary(Strings.DEFAULT_CLICK_MODE);
			} else {
				preferences.switchPodcastClicksPref.setSummary(Strings.INVERTED_CLICK_MODE);
			}
		} else if (preference == preferences.whiteWifiPref) {
			String ssids = preferences.whiteWifiPref.getEditText().getText().toString();
			preferences.whiteWifiPref.setSummary(ssids);
		} else if (preference == preferences.blackWifiPref) {
			String ssids = preferences.blackWifiPref.getEditText().getText().toString();
			preferences.blackWifiPref.setSummary(ssids);
		} else if (preference == preferences.updateIntervalPref) {
			Integer updateInterval = preferences.updateIntervalPref.getValue();
			// Returning false rejects the edit, so a missing or negative interval is never stored;
			// zero is accepted here, but applyChanges ignores it.
			if (updateInterval == null || updateInterval < 0) {
				return false;
			}
		} else if (preference == preferences.usernamePref) {
			String username = preferences.usernamePref.getEditText().getText().toString();
			preferences.usernamePref.setSummary(username);
		} else if (preference == preferences.autoSyncPref) {
			Options.darFmAutoDelete = !preferences.autoSyncPref.isChecked();
		} else if (preference == preferences.autoDownloadPref) {
			Options.DARFMAutoDownload = !preferences.autoDownloadPref.isChecked();
			// The old state is unchecked, so auto download is turning on and the dependent
			// controls are enabled. When it is turning off, the notification box is also cleared.
			if (!preferences.autoDownloadPref.isChecked()) {
				preferences.showNotificationPref.setEnabled(true);
				preferences.updateIntervalPref.setEnabled(true);
			} else {
				preferences.showNotificationPref.setEnabled(false);
				preferences.showNotificationPref.setChecked(false);
				preferences.updateIntervalPref.setEnabled(false);
			}
		} else if (preference == preferences.showNotificationPref) {
			Options.DARFMshowDownloadsNotification = !preferences.showNotificationPref.isChecked();
		} else if (preference == preferences.downloadWhenWifiPref) {
			Options.podcastDownloadOnlyWhenWiFi = !preferences.downloadWhenWifiPref.isChecked();
		}
		return true;
}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Opens the folder picker in single-folder mode, starting from the folder shown in the
		// summary; the answer comes back through onActivityResult.
		if (preference == preferences.downloadFolderPref) {
			Intent intent = new Intent(this, OpenFileController.class);
			intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
			intent.putExtra(OpenFileController.EXTRA_FOLDERS, true);
			intent.putExtra(OpenFileController.EXTRA_ROOT, preferences.downloadFolderPref.getSummary());
			intent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
			startActivityForResult(intent, REQUEST_PICK_FOLDER);
		} else if (preference == preferences.accountPref) {
			// A click reads the box's current state. Turning the account on or off always resets
			// auto download to false, and it keeps the notification and interval controls disabled
			// until auto download is turned on again.
			Options.darFmUse = preferences.accountPref.isChecked();
			preferences.downloadFolderPref.setEnabled(Options.darFmUse);
			preferences.usernamePref.setEnabled(Options.darFmUse);
			preferences.passwordPref.setEnabled(Options.darFmUse);
			preferences.darFmModePref.setEnabled(Options.darFmUse);
			preferences.autoDownloadPref.setEnabled(Options.darFmUse);
			preferences.showNotificationPref.setEnabled(false);
			preferences.updateIntervalPref.setEnabled(false);
			preferences.autoSyncPref.setEnabled(Options.darFmUse);
			preferences.downloadWhenWifiPref.setEnabled(Options.darFmUse);
			preferences.whiteWifiPref.setEnabled(Options.darFmUse);
			preferences.blackWifiPref.setEnabled(Options.darFmUse);
			preferences.switchPodcastClicksPref.setEnabled(Options.darFmUse);
			preferences.showPauseNotificationPref.setEnabled(Options.darFmUse);
			// Auto sync follows the account state: it is checked when the account is enabled and
			// cleared when it is disabled.
			preferences.autoSyncPref.setChecked(Options.darFmUse);
			preferences.autoDownloadPref.setChecked(false);
			Options.DARFMAutoDownload = false;
			// Opens the login screen only when the account is enabled. Returning false for the
			// disabled case reports the click as not handled.
			if (Options.darFmUse) {
				startActivity(new Intent(this, DarLoginScreen.class));
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PICK_FOLDER: {
			if (resultCode == Activity.RESULT_OK) {
				// The chosen path is trimmed and checked for existence, then held only in the
				// summary. applyChanges reads it back from there when the activity pauses.
				String s = normalizeFolderPath(data.getStringExtra("selected_filename"));
				String previousValue = preferences.downloadFolderPref.getSummary().toString();
				preferences.downloadFolderPref.setSummary(s);
				AppInit.clearCache();
				// The old summary is read before it is replaced so the move dialog can get both
				// folders.
				confirmMoveDownloads(previousValue, s);
			}
			break;
		}
		}
	}

	private void confirmMoveDownloads(String previousValue, String newValue) {
		// A dialog is shown only when the folder text actually differs. The confirm listener
		// receives the old and new folder.
		if (!previousValue.equals(newValue)) {
			ContactRingtoneTools.showDialogSafely(Dialogs.confirmDialog(this, Strings.MOVE_DOWNLOADED_PODCASTS,
					null, new SubscribeClickListener(this, previousValue, newValue), true));
		}
}

	/**
	 * Keeps later equals comparisons and Options fields free of null when an edit text has no
	 * value.
	 */
	private String nullToEmpty(String value) { 
		return value == null ? "" : value;
	}

	// Strips trailing separators and makes sure the folder exists, retrying under /mnt; null if unusable.
	private String normalizeFolderPath(String path) {
		// Trims trailing separators from the end. For example, "/sdcard/Podcasts//" keeps
		// characters up to the last 's' and becomes "/sdcard/Podcasts".
		if (!StringUtils.isBlank(path)) {
			int end = path.length() - 1;
			while (end >= 0) {
				char c = path.charAt(end);
				if (c == '/' || c == '\\') {
					end--;
				} else {
					break;
				}
			}
			path = path.substring(0, end + 1);
		} else {
			return null;
		}

		String r = null;
		try {
			File f = new File(path);
			// The folder counts as usable if it already exists or can be created. Otherwise the
			// same path is tried with "/mnt" in front, for example "/mnt/sdcard/Podcasts".
			boolean accessible = f.exists() || f.mkdirs();
			if (!accessible) {
				path = "/mnt" + path;
				File f2 = new File(path);
				if (!f2.exists() && !f2.mkdirs()) {
					return null;
				}
			}
			r = path;
		} catch (Exception e) {
			// An exception is reported and leaves r null, so callers get null just as they do for
			// a blank or uncreatable path.
			CrashReporter.report(e);
		}
		return r;
	}

	private void applyChanges() {
		// Three flags collect what changed across all the comparisons below. They are read only at
		// the end, so the order of the checks does not affect which follow-up actions run.
		boolean loginOptionsChanged = false; // options for DAR.fm changed
		boolean refreshRequired = false; // Dar.fm feed need to be synchronized
		boolean wifiOptionsChanged = false;

		String prevFolder = Options.DARFMDownloadFolder;
		String folder = normalizeFolderPath(preferences.downloadFolderPref.getSummary().toString());
		// A null result keeps the previous folder, so an unusable summary never overwrites a
		// stored folder.
		if (folder != null) {
			Options.DARFMDownloadFolder = folder;
		}
		if (!prevFolder.equals(Options.DARFMDownloadFolder)) {
			refreshRequired = true;
		}

		boolean prevDownloadWhenWifiOption = Options.podcastDownloadOnlyWhenWiFi;
		Options.podcastDownloadOnlyWhenWiFi = preferences.downloadWhenWifiPref.isChecked();
		if (Options.podcastDownloadOnlyWhenWiFi != prevDownloadWhenWifiOption) {
			wifiOptionsChanged = true;
			refreshRequired = true;
		}

		// Username and password are compared as text. A change to either counts as a login change,
		// which triggers the session check further down.
		if (!Options.darFmUserName.equals(preferences.usernamePref.getText())) {
			Options.darFmUserName = preferences.usernamePref.getText();
			loginOptionsChanged = true;
			refreshRequired = true;
		}
		if (!Options.darFmPassword.equals(preferences.passwordPref.getText())) {
			Options.darFmPassword = preferences.passwordPref.getText();
			loginOptionsChanged = true;
			refreshRequired = true;
		}

		boolean prevDarFMUseOption = Options.darFmUse;
		Options.darFmUse = preferences.accountPref.isChecked();
		if (Options.darFmUse != prevDarFMUseOption) {
			Options.darFmUse = preferences.accountPref.isChecked();
			loginOptionsChanged = true;
			refreshRequired = true;
		}

		if (Options.darFmMode != preferences.darFmModePref.isChecked()) {
			Options.darFmMode = preferences.darFmModePref.isChecked();
			loginOptionsChanged = true;
			refreshRequired = true;
		}

		if (Options.darFmAutoDelete != preferences.autoSyncPref.isChecked()) {
			Options.darFmAutoDelete = preferences.autoSyncPref.isChecked();
			loginOptionsChanged = true;
			refreshRequired = true;
		}

		boolean prevDARFMshowDownloadsNotification = Options.DARFMshowDownloadsNotification;
		Options.DARFMshowDownloadsNotification = preferences.showNotificationPref.isChecked();
		if (prevDARFMshowDownloadsNotification != Options.DARFMshowDownloadsNotification) {
			refreshRequired = true;
		}

		boolean prevAutoDownloadOption = Options.DARFMAutoDownload;
		Options.DARFMAutoDownload = preferences.autoDownloadPref.isChecked();
		if (prevAutoDownloadOption != Options.DARFMAutoDownload) {
			refreshRequired = true;
		}

		Integer updateInterval = preferences.updateIntervalPref.getValue();
		// The screen shows minutes and Options stores milliseconds: 30 becomes 30 × 60000 =
		// 1,800,000. Any positive value marks a refresh on every pause, even if it is unchanged.
		if (updateInterval != null && updateInterval > 0) {
			Options.podcastUpdateInterval = updateInterval * 60000;
			refreshRequired = true;
		}

		if (Options.switchPodcastClicks != preferences.switchPodcastClicksPref.isChecked()) {
			Options.switchPodcastClicks = preferences.switchPodcastClicksPref.isChecked();
			refreshRequired = true;
		}

		String prevValue = Options.whiteWiFiList;
		// Both Wi-Fi lists feed wifiOptionsChanged, which makes refreshNetworkState re-check the
		// current network once the loop is done.
		Options.whiteWiFiList = nullToEmpty(preferences.whiteWifiPref.getText());
		if (!prevValue.equals(Options.whiteWiFiList)) {
			wifiOptionsChanged = true;
			refreshRequired = true;
		}

		prevValue = Options.blackWiFiList;
		Options.blackWiFiList = nullToEmpty(preferences.blackWifiPref.getText());
		if (!prevValue.equals(Options.blackWiFiList)) {
			wifiOptionsChanged = true;
			refreshRequired = true;
		}

		Log.d("SELRIZO", "class DARfmOptionsController method populateModel(): DAR.fm options change is "+ loginOptionsChanged);
		// A login-related change enables sync and ensures a session. The login service's error
		// code then chooses the path: 0 starts a DAR.fm sync, 201 reports a login failure, and 666
		// only logs. Any other code does nothing.
		if (loginOptionsChanged) {
			AppConstants.SYNC_ENABLED = true;
			Mp3TunesFeedParser.ensureSessionId();
			switch (FeedParserFactory.getLoginService().getErrorCode()) {
			case 0:
				Log.d("SELRIZO", "class DARfmOptionsController method populateModel(): get FeedParser.ERROR_OK!");
				SubscriptionModel.getInstance().startDarFmSync(this);
				break;
			case 201:
				Log.d("SELRIZO", "class DARfmOptionsController method populateModel(): get FeedParser.ERROR_LOGIN_FAILED!");
				Mp3TunesFeedParser.reportLoginError(Strings.LOGIN_FAILED);
				break;
			case 666:
				Log.d("SELRIZO", "class DARfmOptionsController method populateModel(): get FeedParser.ERROR_DARFM_NOTUSED!");
				break;
			}
		}

		if (wifiOptionsChanged) {
			refreshNetworkState();
		}
		if (refreshRequired) {
			// The service restart runs on a new thread rather than on the UI thread.
			new Thread(new SubscriptionServiceRestarter(this)).start();
		}
}

	private void refreshNetworkState() {
		// Only active downloads are affected. If they are not paused and the current network is
		// not an allowed Wi-Fi, all of them are cancelled.
		if (!FeedDownloadManager.getInstance().isPaused()) {
			if (!IoUtils.isOnAllowedWifi(this)) {
				FeedDownloadManager.getInstance().cancelAll();
			}
		}
	}

	private void bindListeners() {
		preferences.downloadFolderPref.setOnPreferenceClickListener(this);
		preferences.updateIntervalPref.setOnPreferenceChangeListener(this);

		// The account box gets both listeners. Its click drives the enable cascade, and its change
		// callback matches no branch in onPreferenceChange, so it simply returns true.
		preferences.accountPref.setOnPreferenceClickListener(this);
		preferences.accountPref.setOnPreferenceChangeListener(this);
		preferences.autoDownloadPref.setOnPreferenceChangeListener(this);
		preferences.usernamePref.setOnPreferenceChangeListener(this);
		preferences.passwordPref.setOnPreferenceChangeListener(this);
		preferences.autoSyncPref.setOnPreferenceChangeListener(this);

		preferences.switchPodcastClicksPref.setOnPreferenceChangeListener(this);
		preferences.whiteWifiPref.setOnPreferenceChangeListener(this);
		preferences.blackWifiPref.setOnPreferenceChangeListener(this);
		
		// Each Wi-Fi list edit field gets its own context-menu listener, so the white and black
		// lists can offer separate menu actions.
		preferences.whiteWifiPref.getEditText().setOnCreateContextMenuListener(new FirstFieldContextMenuListener(this));	
		preferences.blackWifiPref.getEditText().setOnCreateContextMenuListener(new SecondFieldContextMenuListener(this));
	}

	private void populateView() {
		preferences.downloadFolderPref.setSummary(Options.DARFMDownloadFolder);

		preferences.switchPodcastClicksPref.setChecked(Options.switchPodcastClicks);
		if (!Options.switchPodcastClicks) {
			preferences.switchPodcastClicksPref.setSummary(Strings.DEFAULT_CLICK_MODE);
		} else {
			preferences.switchPodcastClicksPref.setSummary(Strings.INVERTED_CLICK_MODE);
		}

		preferences.downloadWhenWifiPref.setChecked(Options.podcastDownloadOnlyWhenWiFi);
		preferences.autoDownloadPref.setChecked(Options.DARFMAutoDownload);
		preferences.showNotificationPref.setChecked(Options.DARFMshowDownloadsNotification);
		// Notification and interval controls are usable only when auto download is checked, the
		// same rule that onPreferenceChange applies when the box toggles.
		if (preferences.autoDownloadPref.isChecked()) {
			preferences.showNotificationPref.setEnabled(true);
			preferences.updateIntervalPref.setEnabled(true);
		} else {
			preferences.showNotificationPref.setEnabled(false);
			preferences.updateIntervalPref.setEnabled(false);
		}
		// Options stores milliseconds and the control shows minutes: 3,600,000 / 60000 shows 60.
		// Integer division drops any remainder below a minute.
		preferences.updateIntervalPref.setValue(Options.podcastUpdateInterval / 60000);
		preferences.updateIntervalPref.setTitle(Strings.DARFM_UPDATE_INTERVAL);

		preferences.accountPref.setChecked(Options.darFmUse);
		preferences.darFmModePref.setChecked(Options.darFmMode);
		// The username is set as both summary and text, so the current account shows without
		// opening the dialog. The password is set only as text.
		preferences.usernamePref.setSummary(Options.darFmUserName);
		preferences.usernamePref.setEnabled(Options.darFmUse);
		preferences.usernamePref.setText(Options.darFmUserName);
		preferences.passwordPref.setEnabled(Options.darFmUse);
		preferences.passwordPref.setText(Options.darFmPassword);
		preferences.autoSyncPref.setEnabled(Options.darFmUse);
		preferences.autoSyncPref.setChecked(Options.darFmAutoDelete);
		preferences.whiteWifiPref.setText(Options.whiteWiFiList);
		preferences.blackWifiPref.setText(Options.blackWiFiList);

		preferences.whiteWifiPref.setSummary(Options.whiteWiFiList);
		preferences.blackWifiPref.setSummary(Options.blackWiFiList);
	}
}
