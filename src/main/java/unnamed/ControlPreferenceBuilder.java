/*
 * Builds a root preference screen holding two child screens, hotkeys then buttons, both using the
 * shared preference layout.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.R;
import com.selrizo.Strings;

/**
 * Builds the root preference screen holding the hotkeys and buttons sub-screens.
 */

public class ControlPreferenceBuilder
{
    public PreferenceScreen buttonsScreen;

    public PreferenceScreen hotkeysScreen;

    public PreferenceScreen rootScreen;

    private Context context;

    PreferenceManager preferenceManager;

    public ControlPreferenceBuilder(Context context, PreferenceManager preferenceManager)
    {
        this.context = context;
        this.preferenceManager = preferenceManager;
        // Only the root exists after construction; buttonsScreen and hotkeysScreen stay null until
        // buildScreens runs.
        rootScreen = this.preferenceManager.createPreferenceScreen(context);
    }

    /**
     * Creates the preference screens.
     */

    public void buildScreens()
    {
        buttonsScreen = preferenceManager.createPreferenceScreen(context);
        buttonsScreen.setLayoutResource(R.layout.preference);
        buttonsScreen.setTitle(Strings.BUTTONS);

        hotkeysScreen = preferenceManager.createPreferenceScreen(context);
        hotkeysScreen.setLayoutResource(R.layout.preference);
        hotkeysScreen.setTitle(Strings.HOTKEYS);

        // Hotkeys is added first, so it is listed above buttons; each further call of buildScreens
        // adds another pair of screens to the same root.
        rootScreen.addPreference(hotkeysScreen);
        rootScreen.addPreference(buttonsScreen);
    }
}
