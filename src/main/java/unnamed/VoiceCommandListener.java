/*
 * Stores a recognised voice command in the Options field tied to the preference this listener was
 * created for, then saves options and refreshes the command summaries.
 */
package unnamed;

import android.preference.Preference;
import android.util.Log;

import com.selrizo.components.options.Options;
import com.selrizo.gui.options.OptionsController;

public class VoiceCommandListener implements ResultListener
{
    final OptionsController controller;
    final Preference preference;

    public VoiceCommandListener(OptionsController controller, Preference preference)
    {
        this.controller = controller;
        this.preference = preference;
    }

    @Override
    public void onResult(String voiceCommand)
    {
        // Results rejected by the isEmpty check change nothing and skip the save.
        if (!StringUtils.isEmpty(voiceCommand))
        {
            // The preference is compared by identity with each of the six command preferences, and
            // every match writes its own Options field.
            if (preference == controller.preferences.forwardPreference)
            {
                Options.voiceCommandForward = voiceCommand;
            }

            if (preference == controller.preferences.backPreference)
            {
                Options.voiceCommandBack = voiceCommand;
            }

            if (preference == controller.preferences.nextPreference)
            {
                Options.voiceCommandNext = voiceCommand;
            }

            if (preference == controller.preferences.playResumePreference)
            {
                Options.voiceCommandPlay = voiceCommand;
            }

            if (preference == controller.preferences.previousPreference)
            {
                Options.voiceCommandPrev = voiceCommand;
            }

            if (preference == controller.preferences.pausePreference)
            {
                Options.voiceCommandPause = voiceCommand;
            }

            // The log, save and summary refresh run even when no preference matched.
            Log.v("SELRIZO", "voice recognition result: " + voiceCommand);

            AppInit.saveOptions();

            OptionsController.callUpdateVoiceCommandSummaries(controller);
        }
    }
}
