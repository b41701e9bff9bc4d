/*
 * Builds the scrobbling preference screen, fills it from the static Options fields and writes it
 * back when the activity pauses. onPreferenceChange reacts to the enable switch and the scrobbler
 * type by enabling or disabling dependent entries, with the internal-only entries grouped in
 * setInternalOptionsEnabled. savePreferences copies every entry into Options and, if any stored
 * value changed, starts a ScrobblingResetTask on a new thread. Clicks on the test, account and
 * download entries save first where needed, then run a connection test, open the account page or
 * open a store search.
 */
package com.selrizo.gui.options.scrobbling;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.AppConstants;
import unnamed.ContactRingtoneTools;
import unnamed.ScrobblerOptions;
import unnamed.ScrobblingConnectionTestTask;
import unnamed.ScrobblingPreferences;
import unnamed.ScrobblingResetTask;
import unnamed.InternalScrobbler;
import unnamed.CrashReporter;
import unnamed.Dialogs;
import unnamed.IoUtils;
import unnamed.Md5Hasher;
import unnamed.StringUtils;

public class ScrobblingOptions extends PreferenceActivity
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Appended to the store search link when the download entry is clicked.
     */
    public static final String LASTFM_PACKAGE =
            "fm." + "last" + '.' + "android";

    private ScrobblerOptions values;
    private ScrobblingPreferences prefs;

    /** Preference change listener implementation */
    @Override
    public boolean onPreferenceChange(final Preference p, final Object value) {
        // Stays false for any preference other than the enable and type entries; returning true
        // lets the framework keep the new value.
        boolean handled = false;

        if (p == this.prefs.enablePref) {
            updateEnabledState((Boolean) value);
            handled = true;
        } else if (p == this.prefs.typePref) {
            final String stringValue = (String) value;
            // Set here so later getValue() calls already return the new choice.
            this.prefs.typePref.setValue(stringValue);

            // Label 0 belongs to "internal"; every other value takes label 1.
            if (stringValue.equals("internal")) {
                this.prefs.typePref.setSummary(this.values.scrobblerLabels[0]);
            } else {
                this.prefs.typePref.setSummary(this.values.scrobblerLabels[1]);
            }

            this.prefs.downloadPref.setEnabled(!"internal".equals(stringValue));
            setInternalOptionsEnabled("internal".equals(stringValue));

            handled = true;
        }

        return handled;
    }

    /**
     * With enabled true and type "external", the download entry turns on and the internal entries
     * off; with "internal" it is the reverse; with enabled false all of them are off.
     */
    private void updateEnabledState(final boolean enabled) {
        this.prefs.typePref.setEnabled(enabled);
        this.prefs.downloadPref.setEnabled(
                enabled && this.prefs.typePref.getValue().equals("external"));
        setInternalOptionsEnabled(
                enabled
                        && this.prefs.typePref.getValue() != null
                        && this.prefs.typePref.getValue().equals("internal"));
    }

    private void setInternalOptionsEnabled(final boolean enabled) {
        this.prefs.passwordPref.setEnabled(enabled);
        this.prefs.usernamePref.setEnabled(enabled);
        this.prefs.testPref.setEnabled(enabled);
        this.prefs.accountPref.setEnabled(enabled);
        this.prefs.wifiOnlyPref.setEnabled(enabled);
    }

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setTitle(Strings.SCROBBLING);

        // The preference tree comes from ScrobblingPreferences built on a fresh screen and must
        // exist before any method below touches its entries.
        this.prefs = new ScrobblingPreferences(getPreferenceManager().createPreferenceScreen(this), this);
        this.values = new ScrobblerOptions();

        // Set root preference tree
        setPreferenceScreen(this.prefs.screen);

        // The type list gets its entries and values before loadPreferences selects one of them.
        populateScrobblingTypes();
        loadPreferences();

        // Bind listeners
        this.prefs.enablePref.setOnPreferenceChangeListener(this);
        this.prefs.typePref.setOnPreferenceChangeListener(this);
        this.prefs.testPref.setOnPreferenceClickListener(this);
        this.prefs.accountPref.setOnPreferenceClickListener(this);
        this.prefs.downloadPref.setOnPreferenceClickListener(this);
    }

    private void populateScrobblingTypes() {
        this.prefs.typePref.setEntries(this.values.scrobblerLabels);
        this.prefs.typePref.setEntryValues(this.values.scrobblerValues);
    }

    private void loadPreferences() {
        // Load scrobbling type value
        this.prefs.typePref.setValue(Options.scrobblingType);
        this.prefs.typePref.setSummary(
                this.values.scrobblerLabels[
                        "internal".equals(Options.scrobblingType) ? 0 : 1]);

        // Load username (the stored password is never shown)
        if (!StringUtils.isEmpty(Options.scrobblingUser)) {
            this.prefs.usernamePref.setText(Options.scrobblingUser);
        }
        if (!StringUtils.isEmpty(Options.scrobblingPasswordMD5)) {
            // The password field gets only a placeholder; savePreferences compares against the
            // same literal, so the two strings must stay equal.
            this.prefs.passwordPref.setText("\u263aLeave unchanged");
        }

        this.prefs.enablePref.setChecked(Options.scrobblingActive);
        this.prefs.wifiOnlyPref.setChecked(Options.scrobbleOnlyOnWifi);

        updateEnabledState(Options.scrobblingActive);
        setInternalOptionsEnabled(
                Options.scrobblingActive
                        && this.prefs.typePref.getValue() != null
                        && this.prefs.typePref.getValue().equals("internal"));
    }

    @Override
    protected void onPause() {
        savePreferences();
        super.onPause();
    }

    private void savePreferences() {
        // Set by any stored change below; for example toggling only wifi-only still leads to one
        // reset thread.
        boolean restart = false;

        // Save scrobbling type
        String value = this.prefs.typePref.getValue();
        // An empty type keeps the stored one.
        if (!StringUtils.isEmpty(value) && !value.equals(Options.scrobblingType)) {
            Options.scrobblingType = value;
            restart = true;
        }

        value = this.prefs.usernamePref.getText();
        if (!StringUtils.isEmpty(value)) {
            if (!value.equals(Options.scrobblingUser)) {
                Options.scrobblingUser = value;
                restart = true;
            }
        } else {
            // Clearing the username empties the stored user without forcing a restart.
            Options.scrobblingUser = "";
        }

        value = this.prefs.passwordPref.getText();
        // Any text other than the placeholder is hashed and forces a restart, even if it matches
        // the old password; null text keeps the stored hash.
        if (value != null && !value.equals("\u263aLeave unchanged")) {
            Options.scrobblingPasswordMD5 = Md5Hasher.md5(value);
            restart = true;
        }

        boolean isActive = this.prefs.enablePref.isChecked();
        if (Options.scrobblingActive != isActive) {
            Options.scrobblingActive = isActive;
            restart = true;
        }

        isActive = this.prefs.wifiOnlyPref.isChecked();
        if (Options.scrobbleOnlyOnWifi != isActive) {
            Options.scrobbleOnlyOnWifi = isActive;
            restart = true;
        }

        if (restart) {
            restartScrobbler();
        }
    }

    private void restartScrobbler() {
        // Each call starts its own thread, so the reset runs off the UI thread.
        new Thread(new ScrobblingResetTask(this)).start();
    }

    /** Handles the test connection, account page and download preferences */
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        if (preference == this.prefs.testPref) {
            // Saving first lets the test use the values just entered.
            savePreferences();

            Dialogs.postNonEmptyToast("Last.fm Test Connection ", this);
            InternalScrobbler.getInstance(this).status = -1; // Reset status

            if (IoUtils.isNetworkConnected(this)) {
                new Thread(new ScrobblingConnectionTestTask(this, this)).start();
            } else {
                Dialogs.postNonEmptyToast(Strings.MESSAGE_NO_CONNECTION, this);
            }

            // Only this branch reports the click as handled; the account and download branches
            // fall through to return false.
            return true;
        } else if (preference == this.prefs.accountPref) {
            savePreferences();

            if (IoUtils.isNetworkConnected(this)) {
                try {
                    // The address ends in the username that savePreferences has just stored.
                    startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://www.lastfm.ru/user/"
                                                     + Options.scrobblingUser)));
                } catch (Exception e) {
                    // Any exception from startActivity, such as no app to open the link, is
                    // reported and shown as a toast instead of ending the activity.
                    CrashReporter.report(e);
                    Dialogs.postNonEmptyToast("Unable to open your account page", this);
                }
            } else {
                Dialogs.postNonEmptyToast(Strings.MESSAGE_NO_CONNECTION, this);
            }
        } else if (preference == this.prefs.downloadPref) {
            // Opens the store search for LASTFM_PACKAGE without a network check.
            ContactRingtoneTools.openUrl((Context) this, AppConstants.STORE_MODE.getSearchLink() + LASTFM_PACKAGE);
        }

        return false;
    }
}
