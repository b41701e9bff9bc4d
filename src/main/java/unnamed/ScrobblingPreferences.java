/*
 * Builds the scrobbling settings by creating each preference with the shared preference layout, a
 * title and a summary. It then adds them to the given screen in a fixed order that differs from
 * the creation order. The fields stay public so callers can reach each preference after
 * construction.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.InputType;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.components.dialogs.VegaListPreference;

public class ScrobblingPreferences {

    public PreferenceScreen screen;
    public CheckBoxPreference enablePref;
    public CheckBoxPreference wifiOnlyPref;
    public ListPreference typePref;
    public EditTextPreference usernamePref;
    public EditTextPreference passwordPref;
    public Preference testPref;
    public Preference accountPref;
    public Preference downloadPref;

    public ScrobblingPreferences(PreferenceScreen screen, Context context) {
        this.screen = screen;
        // No keys are set on any of these preferences here.
        enablePref = new CheckBoxPreference(context);
        enablePref.setLayoutResource(R.layout.preference);
        enablePref.setTitle(Strings.SCROBBLING_ACTIVATE_TITLE);
        enablePref.setSummary(Strings.SCROBBLING_ACTIVATE_DESCRIPTION);
        wifiOnlyPref = new CheckBoxPreference(context);
        wifiOnlyPref.setLayoutResource(R.layout.preference);
        wifiOnlyPref.setTitle(Strings.SCROBBLING_USE_WITH_WIFI_ONLY);
        wifiOnlyPref.setSummary(Strings.SCROBBLING_USE_WITH_WIFI_ONLY_DESCRIPTION);
        // A VegaListPreference whose entries and values are not set here.
        typePref = new VegaListPreference(context);
        typePref.setLayoutResource(R.layout.preference);
        typePref.setTitle(Strings.SCROBBLING_TYPE_TITLE);
        typePref.setSummary(Strings.SCROBBLING_TYPE_DESCRIPTION);
        // Username and password also get a dialog title matching their preference title.
        usernamePref = new ThemedEditTextPreference(context);
        usernamePref.setLayoutResource(R.layout.preference);
        usernamePref.setTitle(Strings.SCROBBLING_USERNAME_TITLE);
        usernamePref.setSummary(Strings.SCROBBLING_USERNAME_DESCRIPTION);
        usernamePref.setDialogTitle(Strings.SCROBBLING_USERNAME_TITLE);
        passwordPref = new ThemedEditTextPreference(context);
        passwordPref.setLayoutResource(R.layout.preference);
        passwordPref.setTitle(Strings.SCROBBLING_PASSWORD_TITLE);
        passwordPref.setSummary(Strings.SCROBBLING_PASSWORD_DESCRIPTION);
        passwordPref.setDialogTitle(Strings.SCROBBLING_PASSWORD_TITLE);
        // OR-ing keeps the current input class and adds the password variation, which makes the
        // field mask typed text.
        passwordPref.getEditText().setInputType(passwordPref.getEditText().getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // No click handler or intent is attached to the test, account or download preference here.
        testPref = new Preference(context);
        testPref.setLayoutResource(R.layout.preference);
        testPref.setTitle(Strings.SCROBBLING_TEST_CONNECTION_TITLE);
        testPref.setSummary(Strings.SCROBBLING_TEST_CONNECTION_DESCRIPTION);
        accountPref = new Preference(context);
        accountPref.setLayoutResource(R.layout.preference);
        accountPref.setTitle(Strings.SCROBBLING_GO_TO_YOUR_ACCOUNT_TITLE);
        accountPref.setSummary(Strings.SCROBBLING_GO_TO_YOUR_ACCOUNT_DESCRIPTION);
        downloadPref = new Preference(context);
        downloadPref.setLayoutResource(R.layout.preference);
        downloadPref.setTitle(Strings.DOWNLOAD_LASTFM_APP_TITLE);
        downloadPref.setSummary(Strings.DOWNLOAD_LASTFM_APP_DESCRIPTION);
        // Screen order is enable, then type, then the download entry only when the store mode
        // reports a market, then username, password, test and account, with wifi-only last.
        screen.addPreference(enablePref);
        screen.addPreference(typePref);
        if (AppConstants.STORE_MODE.isMarketAvailable()) {
            screen.addPreference(downloadPref);
        }
        screen.addPreference(usernamePref);
        screen.addPreference(passwordPref);
        screen.addPreference(testPref);
        screen.addPreference(accountPref);
        screen.addPreference(wifiOnlyPref);
    }
}
