/*
 * Shows the app's settings screen and mirrors each preference to a static field of Options.
 * onCreate inflates the preference resource, finds each preference by key and registers this
 * activity as its change listener; onResume copies current Options values into the widgets, and
 * onPreferenceChange writes edits back and marks settingsChanged. onPause consumes that flag to
 * restart the subscription service on a background thread. Picking a new download folder returns
 * through onActivityResult, which rewrites stored feed and article paths, updates Options and
 * restarts the file system observer.
 */
package com.selrizo.darfm.options;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.selrizo.components.options.Options;
import com.selrizo.gui.options.headset.HeadsetHotkeysPreferenceActivity;
import com.selrizo.gui.options.rewindinterval.IntervalDialogPreference;
import com.selrizo.gui.options.shake.ShakePreferenceActivity;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;
import com.selrizo.tagger.FileSystemObserverService;

import java.util.Collection;

import unnamed.OptionsChangeNotifier;
import unnamed.DownloadFolderClickListener;
import unnamed.DownloadFolderChangedListener;
import unnamed.SubscriptionServiceRestarter;
import unnamed.ObserverServiceConnector;
import unnamed.ArticleStore;
import unnamed.FeedStore;

/**
 * Activity that handles different App settings
 * 
 */
public class OldSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	/**
	 * onActivityResult matches this code to recognise the download folder result.
	 */
	private static final int REQUEST_CODE_DOWNLOAD_FOLDER = 1;
	
	private CheckBoxPreference wifiOnlyPref, autoSyncPref, autoRemovePref, rememberPositionPref,
			continuePlayingPref, previousBehaviorPref, autoDownloadPref, downloadNotificationPref,
			 startByHeadsetPref, headsetResumePref, beepSignalPref;
	
	private IntervalDialogPreference updateIntervalPref;
	private Preference downloadFolderPref;
	private ListPreference sensitivityPref;
	
	/**
	 * Set by any accepted preference change and cleared in onPause once the restart has been
	 * triggered.
	 */
	private boolean settingsChanged = false;

	/**
	 * Read preferences
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every key looked up below must exist in this resource, since each result is used without
		// a null check.
		addPreferencesFromResource(2131034117);

		wifiOnlyPref = (CheckBoxPreference) findPreference("autoDownloadOnlyWhenWiFi");
		autoSyncPref = (CheckBoxPreference) findPreference("autoSyncDARfm");
		
		autoRemovePref = (CheckBoxPreference) findPreference("autoRemove");
		rememberPositionPref = (CheckBoxPreference) findPreference("rememberTrackPosition");
		continuePlayingPref = (CheckBoxPreference) findPreference("continuesPlaying");
		previousBehaviorPref = (CheckBoxPreference) findPreference("previousActionBehavior");
		autoDownloadPref = (CheckBoxPreference) findPreference("autoDownload");
		downloadNotificationPref = (CheckBoxPreference) findPreference("showDownloadsNotification");
		updateIntervalPref = (IntervalDialogPreference) findPreference("subscriptionUpdateInterval");
		
		// Headset preferences
		startByHeadsetPref = (CheckBoxPreference) findPreference("startByHeadset");
		headsetResumePref = (CheckBoxPreference) findPreference("headsetPlugResume");
		beepSignalPref = (CheckBoxPreference) findPreference("beepSignal");
		
		Preference shake = (Preference) findPreference("shake");
		Preference setupHeadsetButtonsPref = (Preference) findPreference("setupHeadsetButtons");
		sensitivityPref = (ListPreference)findPreference("doubleAndTripleClicksSensitivity");
		
		// These two entries open their own settings activities when clicked instead of holding a
		// value.
		setupHeadsetButtonsPref.setIntent(new Intent(this, HeadsetHotkeysPreferenceActivity.class));
		shake.setIntent(new Intent(this, ShakePreferenceActivity.class));

		wifiOnlyPref.setOnPreferenceChangeListener(this);
        autoSyncPref.setOnPreferenceChangeListener(this);
		autoRemovePref.setOnPreferenceChangeListener(this);
		rememberPositionPref.setOnPreferenceChangeListener(this);
		continuePlayingPref.setOnPreferenceChangeListener(this);
		previousBehaviorPref.setOnPreferenceChangeListener(this);
		autoDownloadPref.setOnPreferenceChangeListener(this);
		downloadNotificationPref.setOnPreferenceChangeListener(this);
		updateIntervalPref.setOnPreferenceChangeListener(this);
		startByHeadsetPref.setOnPreferenceChangeListener(this);
		headsetResumePref.setOnPreferenceChangeListener(this);
		beepSignalPref.setOnPreferenceChangeListener(this);
		sensitivityPref.setOnPreferenceChangeListener(this);
		
		// select folder for Downloads
		downloadFolderPref = (Preference)findPreference("downloadFolder");
		// The summary shows the current folder and is refreshed after a new one is chosen.
		downloadFolderPref.setSummary(Options.DARFMDownloadFolder);
        downloadFolderPref.setOnPreferenceClickListener(new DownloadFolderClickListener(this));
        
        initSensitivityEntries(sensitivityPref);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only an accepted result for the folder request that carries a resultFilePath extra
        // changes anything; a cancelled result leaves every path as it was.
        if ((requestCode == REQUEST_CODE_DOWNLOAD_FOLDER) && (resultCode == RESULT_OK)) {
        	
        	if (data.hasExtra("resultFilePath")) {
		        String newFolder = data.getStringExtra("resultFilePath");
		        final Context applicationContext = getApplicationContext();
		        
		        // point stored feed and article paths to the new folder
		        Collection<Feed> feeds = FeedStore.loadFeeds(applicationContext, true);
		        
		        for (Feed feed : feeds) {
		        	Collection<Article> articles = feed.getArticles();
		        	if (articles != null) {
		        		for (Article art : articles) {
		        			// String.replace swaps every occurrence of the old folder text, so
		        			// with old /a/pod and new /b/pod the path /a/pod/show/1.mp3 becomes
		        			// /b/pod/show/1.mp3; this must run before Options.DARFMDownloadFolder
		        			// is reassigned, because the old value is the search text.
		        			art.setPath(art.getPath().replace(Options.DARFMDownloadFolder, newFolder));
		        		}
		        		// Each feed's articles are saved as soon as they are rewritten, while the
		        		// feeds themselves are saved once after the loop.
		        		ArticleStore.saveArticles(applicationContext, feed.getArticles());
		        	}
		        	
		        	// Feed paths are rewritten even when a feed has no articles.
		        	feed.setPath(feed.getPath().replace(Options.DARFMDownloadFolder, newFolder));
		        }
		        
		        FeedStore.saveFeeds(applicationContext, feeds, false);
		        Options.DARFMDownloadFolder = newFolder;
		        downloadFolderPref.setSummary(Options.DARFMDownloadFolder);
		        
		        // Listeners are told only after the new folder is stored in Options, so they see
		        // the new value.
		        OptionsChangeNotifier.notifyChanged(this);
		        ObserverServiceConnector.getInstance(applicationContext).connect(new DownloadFolderChangedListener(this), false);
		        
		        // restart FileSystemObserverService
		        applicationContext.stopService(FileSystemObserverService.createDefaultIntent(applicationContext));
		        // Stopping before starting forces a fresh start even if the service was already
		        // running.
		        applicationContext.startService(FileSystemObserverService.createDefaultIntent(applicationContext));
        	}
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on each resume so the widgets show the current Options values.
		wifiOnlyPref.setChecked(Options.podcastDownloadOnlyWhenWiFi);
        autoSyncPref.setChecked(Options.darFmAutoDelete);
		autoRemovePref.setChecked(Options.podcastAutoRemove);
		rememberPositionPref.setChecked(Options.rememberTrackPosition);
		continuePlayingPref.setChecked(Options.continuesPlaying);
		previousBehaviorPref.setChecked(Options.isAdvancedPrevBehavour);
		autoDownloadPref.setChecked(Options.DARFMAutoDownload);
		downloadNotificationPref.setChecked(Options.DARFMshowDownloadsNotification);
		// Options keeps the interval in milliseconds and the dialog in minutes: 1,800,000 ms shows
		// as 30, and integer division drops any leftover part of a minute.
		updateIntervalPref.setCurrentInterval(Options.podcastUpdateInterval / 60000);
		startByHeadsetPref.setChecked(Options.isStartByHeadsetClick);
		headsetResumePref.setChecked(Options.headsetPlugResume);
		beepSignalPref.setChecked(Options.isBeepSignal);
		// The stored delay is shown as text; a delay outside the entries built by
		// initSensitivityEntries matches no list entry.
		sensitivityPref.setValue(String.valueOf(Options.doubleClickDelay));
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Preferences are matched against the fields bound in onCreate; each branch casts newValue
		// to the type its widget delivers: Boolean for check boxes, Integer for the interval,
		// String for the list.
		if (preference.equals(wifiOnlyPref)) {
			Options.podcastDownloadOnlyWhenWiFi = (Boolean) newValue;
		} else if (preference.equals(autoSyncPref)) {
            Options.darFmAutoDelete = (Boolean) newValue;
		} else if (preference.equals(autoRemovePref)) {
			Options.podcastAutoRemove = (Boolean) newValue;
		} else if (preference.equals(rememberPositionPref)) {
			Options.rememberTrackPosition = (Boolean) newValue;
		} else if (preference.equals(continuePlayingPref)) {
			Options.continuesPlaying = (Boolean) newValue;
		} else if (preference.equals(previousBehaviorPref)) {
			Options.isAdvancedPrevBehavour = (Boolean) newValue;
		} else if (preference.equals(autoDownloadPref)) {
			Options.DARFMAutoDownload = (Boolean) newValue;
			// Summaries follow the auto-download switch: when it is off, both dependent entries
			// show the same resource text, and turning it on clears the interval summary.
			if ((Boolean) newValue) {
				downloadNotificationPref.setSummary(2131296630);
				updateIntervalPref.setSummary(null);
			} else {
				downloadNotificationPref.setSummary(2131297373);
				updateIntervalPref.setSummary(2131297373);
			}
		} else if (preference.equals(downloadNotificationPref)) {
			Options.DARFMshowDownloadsNotification = (Boolean) newValue;
		} else if (preference.equals(updateIntervalPref)) {
			// Minutes back to milliseconds, so 30 becomes 1,800,000.
			Options.podcastUpdateInterval = ((Integer) newValue) * 60000;
		} else if (preference.equals(startByHeadsetPref)) {
			Options.isStartByHeadsetClick = (Boolean) newValue;
		} else if (preference.equals(headsetResumePref)) {
			Options.headsetPlugResume = (Boolean) newValue;
		} else if (preference.equals(beepSignalPref)) {
			Options.isBeepSignal = (Boolean) newValue;
			
			// Of all branches, only beep and sensitivity notify listeners immediately.
			OptionsChangeNotifier.notifyChanged(this);
		} else if (preference.equals(sensitivityPref)) {
			// The list value is text such as "500", parsed back to the int delay.
			Options.doubleClickDelay = Integer.valueOf((String) newValue);
			
			OptionsChangeNotifier.notifyChanged(this);
			
			settingsChanged = false;
		}
		
		// Every accepted change, whatever the branch, ends with the flag set.
		settingsChanged = true;
		
		// Returning true lets the framework store the new value in the preference.
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Clearing the flag first means later pauses restart nothing until another change is made.
		if (settingsChanged) {
			settingsChanged = false;
			
			// The restart runs off the main thread, so pausing is not held up.
			new Thread(new SubscriptionServiceRestarter(this)).start();
		}
	}

	private void initSensitivityEntries(final ListPreference sensitivity) {
		// Builds eight delays from 300 to 1000 in steps of 100: i = 0 gives 300 and i = 7 gives
		// 1000.
		final int entrySize = 8;
		String[] entries = new String[entrySize];
		int i = 0;
		while (i < entries.length) {
			entries[i] = "" + (300 + (i * 100));
			i++;
		}
		sensitivity.setEntries(entries);
		// Labels and stored values use the same strings, so the chosen label is the value parsed
		// in onPreferenceChange.
		sensitivity.setEntryValues(entries);
	}
	
}
