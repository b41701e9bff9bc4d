/*
 * Preference screen for the subscription model's current feed: whether new episodes download, how
 * many recent ones, and a download-all action behind a confirmation dialog. Values are copied from
 * the feed and Options into the preferences in onCreate and onResume and copied back in onPause,
 * where a change starts a save runnable on a new thread. The episode-count control is enabled only
 * while new-episode downloads are on.
 */
package com.selrizo.gui.rss.updateoptions;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

import unnamed.ContactRingtoneTools;
import unnamed.Dialogs;
import unnamed.DownloadSettings;
import unnamed.SubscriptionModel;
import unnamed.UpdateOptionsClickListener;
import unnamed.UpdateOptionsRunnable;

@SuppressWarnings("deprecation")
public class UpdateOptionsController extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	Feed currentFeed;
	SubscriptionModel podcastManager;
	DownloadSettings prefs;

	/**
	 * Static wrapper so other classes can run the private reset on a given controller.
	 */
	public static void resetFailedArticles(UpdateOptionsController controller) {
		controller.resetFailedArticles();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		podcastManager = SubscriptionModel.getInstance();
		// Read before initPreferenceValues, which depends on it.
		currentFeed = podcastManager.getCurrentFeed();
		setTitle(Strings.PODCASTS);
		PreferenceManager prefManager = this.getPreferenceManager();
		prefs = new DownloadSettings(this, prefManager);
		initPreferenceValues();
		bindListeners();
		setPreferenceScreen(prefs.screen);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Settings are written back whenever the screen leaves the foreground.
		savePreferences();
	}

	@Override
	protected void onResume() {
		if (prefs != null) {
			// Re-syncs the check box and the episode-count control with the feed each time the
			// screen returns.
			prefs.newEpisodesPref.setChecked(currentFeed.getDownloadEpisodes());
			prefs.lastEpisodesPref.setEnabled(currentFeed.getDownloadEpisodes());
		}
		super.onResume();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == prefs.downloadAllPref) {
			confirmDownloadAll();
		}
		// Returning false reports the click as not handled here.
		return false;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == prefs.lastEpisodesPref) {
			Integer result = Integer.valueOf(prefs.lastEpisodesPref.getValue());
			if (result == null) {
				return false;
			}
		} else if (preference == prefs.newEpisodesPref) {
			// onPreferenceChange runs before the new state is stored, so isChecked still returns
			// the old value: going from unchecked to checked gives !false, enabling the count,
			// matching what initPreferenceValues does for a checked box.
			prefs.lastEpisodesPref.setEnabled(!prefs.newEpisodesPref.isChecked());
		}
		return true;
	}

	private void bindListeners() {
		prefs.downloadAllPref.setOnPreferenceClickListener(this);
		prefs.lastEpisodesPref.setOnPreferenceChangeListener(this);
		prefs.newEpisodesPref.setOnPreferenceChangeListener(this);
	}

	private void initPreferenceValues() {
		prefs.newEpisodesPref.setChecked(currentFeed.getDownloadEpisodes());
		if (prefs.newEpisodesPref.isChecked()) {
			prefs.lastEpisodesPref.setEnabled(true);
		} else {
			prefs.lastEpisodesPref.setEnabled(false);
		}
		prefs.lastEpisodesPref.setValue(Options.updateSubscriptionCount);
		prefs.lastEpisodesPref.setTitle(Strings.DOWNLOAD_LAST);
		prefs.downloadAllPref.setEnabled(true);
	}

	private void savePreferences() {
		boolean changed = false;
		if (currentFeed.getDownloadEpisodes() != prefs.newEpisodesPref.isChecked()) {
			currentFeed.setDownloadEpisodes(prefs.newEpisodesPref.isChecked());
			changed = true;
		}

		Integer result = prefs.lastEpisodesPref.getValue();
		// Any non-null count marks the settings changed even if it equals the old one, so the save
		// thread then runs on every pause.
		if (result != null) {
			Options.updateSubscriptionCount = result;
			changed = true;
		}
		if (changed) {
			// Saving runs on its own thread so onPause does not wait for it.
			Thread saveThread = new Thread(new UpdateOptionsRunnable(this));
			saveThread.start();
		}
	}

	private void confirmDownloadAll() {
		Dialog dialog = Dialogs.simpleOkDialog(this, Strings.CONFIRMATION,
				Strings.DOWNLOAD_ALL_CONFIRMATION, new UpdateOptionsClickListener(this));
		// The listener passed to the dialog handles the OK choice.
		ContactRingtoneTools.showDialogSafely(dialog);
	}

	private void resetFailedArticles() {
		for (int i = 0; i < currentFeed.getArticlesCount(); i++) {
			Article article = currentFeed.getArticle(i);
			// Articles in state 3 are set back to state 1; others are left as they are.
			if (article.getState() == 3) {
				article.setState(1);
			}
		}
	}
}
