/*
 * Shows and saves the equalizer options: processing mode, band count and a stereo-to-mono switch.
 * onCreate loads the widgets from the static Options fields. While the screen is open, the change
 * and click listeners update the widgets, and for the band count they also update Options
 * directly. onPause copies the rest back into Options. Options are persisted through
 * AppInit.saveOptions only when the mode, band count or stereo-to-mono value differs from what the
 * screen started with, and each mode or stereo-to-mono change is also reported as an option event.
 */
package com.selrizo.gui.options.equalizer;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;

import com.selrizo.SelriZoPreferenceActivity;
import com.selrizo.R;
import com.selrizo.components.options.Options;

import unnamed.ContactRingtoneTools;
import unnamed.Dialogs;
import unnamed.OptionAction;
import unnamed.AppInit;
import unnamed.EqPreferences;
import unnamed.AppSettings;
import unnamed.AnalyticsTracker;

public class EqSettingsController
    extends SelriZoPreferenceActivity
    implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
  /**
   * Widgets of this screen, created in onCreate before any listener is attached to them.
   */
  private EqPreferences prefs;
  /**
   * Band count read from Options at creation; saveSettings compares it with
   * Options.equalizerBandsNumber, which onPreferenceChange overwrites, to tell whether the user
   * changed it.
   */
  private int savedBandsNumber;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.equalizer_options_service_label);

    // build the preference holder and attach this class as its OnChange listener
    prefs = new EqPreferences(this.getPreferenceManager(), this);
    prefs.modeList.setOnPreferenceChangeListener(this);
    prefs.bandsList.setOnPreferenceChangeListener(this);

    // initialize bands list with saved data
    int savedBandsNumber = Options.equalizerBandsNumber;
    // The summary is the number, a space and the localized bands word, so a count of 16 shows as
    // 16 followed by that word.
    String bandsNumberViewValue = savedBandsNumber + " " + getString(R.string.bands);
    prefs.bandsList.setValue(Integer.toString(savedBandsNumber));
    prefs.bandsList.setSummary(bandsNumberViewValue);

    this.savedBandsNumber = savedBandsNumber;

    // initialize mode list with saved data
    if ("android".equals(Options.equalizerMode)) {
      prefs.modeList.setValueIndex(0);
      prefs.modeList.setSummary(getString(R.string.android_mode));
    } else {
      prefs.modeList.setValueIndex(1);
      prefs.modeList.setSummary(getString(R.string.mpg123_mode));
    }

    // Without a license the checkbox starts unchecked whatever Options holds, so saveSettings
    // writes false back if Options had true.
    if (!AppSettings.isLicensed()) {
      prefs.stereo2Mono.setChecked(false);
    } else {
      prefs.stereo2Mono.setChecked(Options.isStereo2Mono);
    }

    prefs.stereo2Mono.setOnPreferenceClickListener(this);

    setPreferenceScreen(prefs.screen);
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Licensed users get the normal checkbox behaviour; returning false leaves the click to the
    // default handling.
    if (AppSettings.isLicensed()) {
      return false;
    }
    // Unlicensed: show the lite-version dialog and force the box back to unchecked so the option
    // cannot be turned on.
    if (preference == prefs.stereo2Mono) {
      ContactRingtoneTools.showDialogSafely(Dialogs.liteVersionDialog(this));
      prefs.stereo2Mono.setChecked(false);
    }

    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Saving on pause writes changes whenever the screen leaves the foreground, not only when it
    // is closed.
    saveSettings();
  }

  /**
   * Saves settings to prefs
   */
  private void saveSettings() {
    // Set when any of the three settings differs from Options; only then are the options
    // persisted.
    boolean restart = false;

    String mode = prefs.modeList.getValue();
    // A null list value leaves the stored mode untouched.
    if (mode != null) {
      if (!Options.equalizerMode.equals(mode)) {
        restart = true;
        // The label records old and new mode, e.g. "android->mpg123".
        String eventLabel = Options.equalizerMode + "->" + mode;
        Options.equalizerMode = mode;
        trackOptionEvent(OptionAction.EQUALIZER_SELECT.toString(), eventLabel);
      }
    }

    // onPreferenceChange already wrote the new band count into Options, so a difference from the
    // count seen at creation is the only sign of a change here.
    if (savedBandsNumber != Options.equalizerBandsNumber) restart = true;

    boolean isStereo2Mono = prefs.stereo2Mono.isChecked();

    if (Options.isStereo2Mono != isStereo2Mono) {
      restart = true;
      String eventLabel = Options.isStereo2Mono + "->" + isStereo2Mono;
      Options.isStereo2Mono = isStereo2Mono;

      trackOptionEvent(OptionAction.STEREO_TO_MONO.toString(), eventLabel);
    }

    if (restart) AppInit.saveOptions();
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Choosing mpg123 removes the band-count list from the screen and any other mode adds it back;
    // the mode value itself is stored later by saveSettings.
    if (preference.equals(prefs.modeList)) {
      if (newValue.equals("mpg123")) {
        prefs.modeList.setSummary(getString(R.string.mpg123_mode));
        prefs.screen.removePreference(prefs.bandsList);
      } else {
        prefs.modeList.setSummary(getString(R.string.android_mode));
        prefs.screen.addPreference(prefs.bandsList);
      }
      return true;
    }
    if (preference.equals(prefs.bandsList)) {
      // Unlike the mode, the band count goes straight into Options, parsed from the list's string
      // value, so "8" becomes 8.
      Options.equalizerBandsNumber = Integer.valueOf((String) newValue).intValue();
      prefs.bandsList.setValue((String) newValue);
      prefs.bandsList.setSummary(newValue + " " + getString(R.string.bands));
      return true;
    }
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    AnalyticsTracker.getInstance((Context) this).activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    AnalyticsTracker.getInstance((Context) this).activityStop(this);
  }
}
