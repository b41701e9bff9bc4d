/*
 * Dialog click handler for the actions screen. It either clears the selected preference's binding
 * or, for a "<theme> <button>" key, assigns the pair and saves; the preference list is rebuilt in
 * every case.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.options.actionoptions.ActionsController;

public class ActionConfirmListener implements DialogInterface.OnClickListener
{
    final ActionsController controller;

    public ActionConfirmListener(ActionsController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Keys without "button", and keys starting with "button", are treated as plain identifiers
        // and cleared; only keys with "button" after some prefix are split.
        if (!ActionsController.currentPreference.getKey().contains("button") || ActionsController.currentPreference.getKey().startsWith("button"))
        {
            ActionBindings.clearAction(ActionsController.currentPreference.getKey());
        }
        else
        {
            // key has the form "<theme> <button>"
            String[] actionString = ActionsController.currentPreference.getKey().split(" ");

            // Keys that do not split into exactly two parts change nothing before the rebuild.
            if (actionString != null && actionString.length == 2)
            {
                String actionTitle = ActionsController.currentPreference.getKey().split(" ")[0];
                String buttonId = ActionsController.currentPreference.getKey().split(" ")[1];

                // A case-insensitive match with the current theme goes through assignAction; any
                // other theme goes through assignButton.
                if (actionTitle.toLowerCase().equals(ThemeRegistry.getCurrentTheme().toLowerCase()))
                {
                    ActionBindings.assignAction(buttonId, actionTitle);
                }
                else
                {
                    ActionBindings.assignButton(buttonId, actionTitle);
                }

                ActionsController.saveActions(controller);
            }
        }

        ActionsController.rebuildPreferences(controller);
    }
}
