/*
 * Edits the podcast options. onCreate builds a PodcastPreferenceScreen, fills it from Options,
 * hooks this activity up as click and change listener and then shows it. While the user edits,
 * onPreferenceChange keeps summaries and enabled states in step. onPreferenceClick opens the
 * folder picker, the Google Reader sync or the account list, and onActivityResult takes the picked
 * folder. This class writes Options only in applyChanges, so until then the screen's preferences
 * are the only copy of the edits.
 */
package com.selrizo.rss.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.rss.SubscriptionController;

import unnamed.AppInit;
import unnamed.BlackWifiContextMenuListener;
import unnamed.ContactRingtoneTools;
import unnamed.Dialogs;
import unnamed.FeedSubscribeListener;
import unnamed.GoogleReaderAuth;
import unnamed.ItemSelectListener;
import unnamed.PodcastPreferenceScreen;
import unnamed.RestartSubscriptionServiceTask;
import unnamed.WhiteWifiContextMenuListener;

/**
 * Podcast settings screen. Preferences are filled from Options in onCreate and written back when
 * the screen pauses; the subscription service is then restarted if an update option changed.
 */
public class PodcastOptionsController extends PreferenceActivity implements Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener {

	/**
	 * Every handler finds its preference by comparing identity with the fields of this screen.
	 */
	public PodcastPreferenceScreen podcastScreen;

	private static final int REQUEST_PICK_FOLDER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.PODCASTS);
		// The screen must exist before populateView, bindListeners or any handler runs, since all
		// of them dereference its fields.
		podcastScreen = new PodcastPreferenceScreen(this, getPreferenceManager());
		populateView();
		bindListeners();
		setPreferenceScreen(podcastScreen.screen);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any way of leaving the screen saves, including the folder picker: that picker pauses
		// this activity before its result arrives, so a newly picked folder reaches Options at the
		// next pause.
		applyChanges();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue holds the state after the change; Boolean.TRUE.equals also treats a null value
		// as false.
		if (preference == podcastScreen.switchPodcastClicksPref) {
			// newValue is the state after the click.
			podcastScreen.switchPodcastClicksPref.setSummary(Boolean.TRUE.equals(newValue) ?
					Strings.INVERTED_CLICK_MODE : Strings.DEFAULT_CLICK_MODE);
		} else if (preference == podcastScreen.whiteWifiPref || preference == podcastScreen.blackWifiPref) {
			// These lists show their raw text as the summary, as populateView also sets it.
			preference.setSummary((String) newValue);
		} else if (preference == podcastScreen.podcastAutoDownloadPref) {
			// The notification and interval settings are enabled only while auto download is on,
			// the same rule populateView applies.
			podcastScreen.showNotificationPref.setEnabled(Boolean.TRUE.equals(newValue));
			podcastScreen.updateIntervalPref.setEnabled(Boolean.TRUE.equals(newValue));
		}
		// Returning true accepts every change, so the preference keeps the new value that
		// applyChanges later reads.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == podcastScreen.podcastsDownloadFolderPref) {
			Intent intent = new Intent(this, OpenFileController.class);
			intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
			intent.putExtra(OpenFileController.EXTRA_FOLDERS, true);
			// The folder currently shown in the summary goes to the picker as EXTRA_ROOT.
			intent.putExtra(OpenFileController.EXTRA_ROOT, podcastScreen.podcastsDownloadFolderPref.getSummary());
			intent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
			// The picked folder comes back in onActivityResult under REQUEST_PICK_FOLDER.
			startActivityForResult(intent, REQUEST_PICK_FOLDER);
		} else if (preference == podcastScreen.syncGoogleReaderPref) {
			SubscriptionController.syncWithGoogleReader(this);
		} else if (preference == podcastScreen.selectGoogleReaderAccountPref) {
			String[] names = GoogleReaderAuth.getAccountNames(this);
			// A null account list shows a toast; otherwise the dialog's ItemSelectListener gets
			// the same names array that the dialog lists.
			if (names == null) {
				Dialogs.postToast(Strings.GOOGLE_READER_CANT_ACCESS_ACCOUNT, this);
			} else {
				ContactRingtoneTools.showDialogSafely(Dialogs.listDialog(this, Strings.SELECT_GOOGLE_READER_ACCOUNT, names,
						new ItemSelectListener(this, names)));
			}
		} else {
			// Returning false leaves clicks on any other preference to the default handling.
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or another request code changes nothing.
		if (requestCode == REQUEST_PICK_FOLDER && resultCode == Activity.RESULT_OK) {
			String folder = data.getStringExtra("selected_filename");
			String previousFolder = podcastScreen.podcastsDownloadFolderPref.getSummary().toString();
			// Picking the folder already shown, or getting no folder back, opens no dialog.
			if (folder != null && !folder.equals(previousFolder)) {
				// The summary changes before the dialog, so the new folder is saved at the next
				// pause whatever the dialog's outcome; FeedSubscribeListener gets both the old and
				// the new folder.
				podcastScreen.podcastsDownloadFolderPref.setSummary(folder);
				ContactRingtoneTools.showDialogSafely(Dialogs.confirmDialog(this, Strings.MOVE_DOWNLOADED_PODCASTS,
						null, new FeedSubscribeListener(this, previousFolder, folder), true));
			}
		}
	}

	/**
	 * Copies every preference into Options and saves them. The service restarts only when an
	 * option it reads changed.
	 */
	private void applyChanges() {
		boolean restartService = false;
		// These values are copied on every pause and never trigger a restart.
		Options.podcastDownloadFolder = podcastScreen.podcastsDownloadFolderPref.getSummary().toString();
		Options.sortToName = podcastScreen.sortToNamePref.isChecked();
		Options.switchPodcastClicks = podcastScreen.switchPodcastClicksPref.isChecked();
		Options.showDownloadsPausedNotification = podcastScreen.showPauseNotificationPref.isChecked();
		Options.podcastDownloadOnlyWhenWiFi = podcastScreen.downloadWhenWifiPref.isChecked();
		// A null text is stored as an empty list.
		Options.whiteWiFiList = nullToEmpty(podcastScreen.whiteWifiPref.getText());
		Options.blackWiFiList = nullToEmpty(podcastScreen.blackWifiPref.getText());
		// Comparing before assigning means only a real change of a service option sets
		// restartService.
		if (Options.podcastAutoDownload != podcastScreen.podcastAutoDownloadPref.isChecked()) {
			Options.podcastAutoDownload = podcastScreen.podcastAutoDownloadPref.isChecked();
			restartService = true;
		}
		if (Options.showDownloadsNotification != podcastScreen.showNotificationPref.isChecked()) {
			Options.showDownloadsNotification = podcastScreen.showNotificationPref.isChecked();
			restartService = true;
		}
		// The picker holds minutes and Options milliseconds; zero keeps the old interval.
		int interval = podcastScreen.updateIntervalPref.getValue() * 60000;
		// A picker value of 30 gives 1,800,000 ms; if Options already holds that, nothing changes
		// and no restart follows.
		if (interval > 0 && interval != Options.podcastUpdateInterval) {
			Options.podcastUpdateInterval = interval;
			restartService = true;
		}
		// The count is compared as is, with no unit change.
		if (Options.updateSubscriptionCount != podcastScreen.downloadLastPref.getValue()) {
			Options.updateSubscriptionCount = podcastScreen.downloadLastPref.getValue();
			restartService = true;
		}
		// Options are saved on every pause, changed or not, and the restart thread starts only
		// after the save.
		AppInit.saveOptions();
		if (restartService) {
			// The restart runs on its own thread, off the UI thread that calls onPause.
			new Thread(new RestartSubscriptionServiceTask(this)).start();
		}
	}

	private String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Only these preferences get listeners; the other checkboxes are simply read in applyChanges.
	 */
	private void bindListeners() {
		podcastScreen.podcastsDownloadFolderPref.setOnPreferenceClickListener(this);
		podcastScreen.syncGoogleReaderPref.setOnPreferenceClickListener(this);
		podcastScreen.selectGoogleReaderAccountPref.setOnPreferenceClickListener(this);
		podcastScreen.switchPodcastClicksPref.setOnPreferenceChangeListener(this);
		podcastScreen.podcastAutoDownloadPref.setOnPreferenceChangeListener(this);
		podcastScreen.whiteWifiPref.setOnPreferenceChangeListener(this);
		podcastScreen.blackWifiPref.setOnPreferenceChangeListener(this);
		// The white and black list fields each get their own context menu listener on their edit
		// text.
		podcastScreen.whiteWifiPref.getEditText().setOnCreateContextMenuListener(new WhiteWifiContextMenuListener(this));
		podcastScreen.blackWifiPref.getEditText().setOnCreateContextMenuListener(new BlackWifiContextMenuListener(this));
	}

	private void populateView() {
		podcastScreen.podcastsDownloadFolderPref.setSummary(Options.podcastDownloadFolder);
		// Without an account, the preference keeps its default summary.
		if (Options.googleReaderAccount != null) {
			podcastScreen.selectGoogleReaderAccountPref.setSummary(Options.googleReaderAccount);
		}
		podcastScreen.sortToNamePref.setChecked(Options.sortToName);
		podcastScreen.switchPodcastClicksPref.setChecked(Options.switchPodcastClicks);
		// This summary follows the same rule as onPreferenceChange.
		podcastScreen.switchPodcastClicksPref.setSummary(Options.switchPodcastClicks ?
				Strings.INVERTED_CLICK_MODE : Strings.DEFAULT_CLICK_MODE);
		podcastScreen.showPauseNotificationPref.setChecked(Options.showDownloadsPausedNotification);
		podcastScreen.downloadWhenWifiPref.setChecked(Options.podcastDownloadOnlyWhenWiFi);
		podcastScreen.podcastAutoDownloadPref.setChecked(Options.podcastAutoDownload);
		podcastScreen.showNotificationPref.setChecked(Options.showDownloadsNotification);
		podcastScreen.showNotificationPref.setEnabled(Options.podcastAutoDownload);
		// Integer division truncates: 90,000 ms shows as 1 minute, so the next pause saves 60,000
		// ms, and since that differs from 90,000 the service restarts.
		podcastScreen.updateIntervalPref.setValue(Options.podcastUpdateInterval / 60000);
		podcastScreen.updateIntervalPref.setEnabled(Options.podcastAutoDownload);
		podcastScreen.downloadLastPref.setValue(Options.updateSubscriptionCount);
		podcastScreen.whiteWifiPref.setText(Options.whiteWiFiList);
		podcastScreen.whiteWifiPref.setSummary(Options.whiteWiFiList);
		podcastScreen.blackWifiPref.setText(Options.blackWiFiList);
		podcastScreen.blackWifiPref.setSummary(Options.blackWiFiList);
	}
}
