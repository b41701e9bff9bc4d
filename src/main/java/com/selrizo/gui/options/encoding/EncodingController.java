/*
 * Preference screen for choosing the text charset. onCreate first derives a default charset from
 * the locale's country, because EncodingPreferences is built with that value. It then loads the
 * charset lookup table and makes this activity the click listener of the fixed rows and of every
 * grouped charset row. A click on the default, locale or any charset row writes
 * Options.userCharsetEncoding, useSystemCharsetEncoding and changeEncoding, persists them through
 * AppInit.saveOptions and refreshes the title of the "selected" row. A click on the "selected" row
 * only shows a toast.
 */
package com.selrizo.gui.options.encoding;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.AbsListView;
import android.widget.Toast;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppInit;
import unnamed.CountryCharset;
import unnamed.Dialogs;
import unnamed.EncodingPreferences;
import unnamed.OptionsLookups;

/**
 * Controller for encodings configuration.
 */
public class EncodingController extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private boolean detected = false;
	/**
	 * Current country default encoding.
	 */
	protected String defaultCharset;
	/**
	 * Country of the default locale.
	 */
	protected String currentCountry;
	protected AbsListView.LayoutParams itemLayoutParams;
	/**
	 * Table with directionary of encoding.
	 */
	private OptionsLookups charsetTable;
	/**
	 * The origin of root screen elements.
	 */
	protected EncodingPreferences screen;

	/**
	 * Initialize preferences.
	 * 
	 * @see PreferenceActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the screen is built, since defaultCharset is passed to
		// EncodingPreferences.
		this.detectDefaultEncoding();
		this.screen = new EncodingPreferences(this.getPreferenceManager(), this,
				this.defaultCharset);
		this.charsetTable = new OptionsLookups();
		this.bindClickListeners();
		this.setPreferenceScreen(this.screen.rootScreen);
	}

	/**
	 * Detects default encoding by locale.
	 */
	private void detectDefaultEncoding() {
		CountryCharset encodingDetector = new CountryCharset();
		// Country code of the default locale; a country unknown to CountryCharset falls back to
		// the fixed charset below.
		this.currentCountry = Locale.getDefault().getCountry();
		if (encodingDetector.supportsCountry(this.currentCountry)) {
			this.defaultCharset = encodingDetector.charsetFor(this.currentCountry);
		} else {
			// Used when the country has no entry in CountryCharset.
			this.defaultCharset = "Windows-1251";
		}
	}

	/**
	 * Binds onPreference clicks.
	 */
	private void bindClickListeners() {
		// bind preference clicks
		screen.selectedPreference.setOnPreferenceClickListener(this);
		screen.defaultPreference.setOnPreferenceClickListener(this);
		screen.localePreference.setOnPreferenceClickListener(this);

		// groupItems is a list of row groups; each row gets this listener, so charset rows reach
		// onPreferenceClick.
		for (ArrayList<Preference> arr : screen.groupItems) {
			for (Preference pref : arr) {
				pref.setOnPreferenceClickListener(this);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning false tells the preference framework to reject the new value and not store it.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The "selected" row only reports the current charset and changes no option.
		if (this.screen.selectedPreference == preference) {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this,
					"Curently selected " + this.screen.getCurrentCharset() + " encoding", 0)
				.show();

		} else if (this.screen.defaultPreference == preference) {
			Options.userCharsetEncoding = defaultCharset;
			// The default row and the locale row both store defaultCharset; they differ only in
			// this flag, true here and false for the locale row.
			Options.useSystemCharsetEncoding = true;
			Options.changeEncoding = true;
			AppInit.saveOptions();
			this.updateCurrentEncodingTitle();

		} else if (this.screen.localePreference == preference) {
			Options.userCharsetEncoding = defaultCharset;
			Options.useSystemCharsetEncoding = false;
			Options.changeEncoding = true;
			AppInit.saveOptions();
			this.updateCurrentEncodingTitle();

		} else {
			// Charset rows are looked up by their title text, and the mapped value is stored as
			// the user charset.
			if (this.charsetTable.charsets.containsKey(preference.getTitle()
					.toString())) {
				Options.userCharsetEncoding = (String) this.charsetTable.charsets
					.get(preference.getTitle().toString());
				Options.useSystemCharsetEncoding = false;
				Options.changeEncoding = true;
				AppInit.saveOptions();
			} else {
				// A title missing from the table falls back to the same settings as the default
				// row.
				Options.userCharsetEncoding = defaultCharset;
				Options.useSystemCharsetEncoding = true;
				Options.changeEncoding = true;
				AppInit.saveOptions();
			}
			this.updateCurrentEncodingTitle();
			// The toast shows the charset read back after saving.
			Dialogs.postToast(Strings.SELECTED_ENCODING + this.screen.getCurrentCharset(), this);
		}
		return true;
	}

	/**
	 * Update title of current encodings table.
	 */
	public void updateCurrentEncodingTitle() {
		// Called after every change so the top row shows the charset now in effect.
		this.screen.selectedPreference.setTitle("已选中："+this.screen.getCurrentCharset());
	}

}
