/*
 * Clears the selected control's binding at once when the skip-confirmation option is set,
 * otherwise shows the confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.components.options.Options;
import com.selrizo.gui.options.actionoptions.ActionsController;

public class DeleteControlListener implements DialogInterface.OnClickListener
{
    final ActionsController controller;

    public DeleteControlListener(ActionsController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (Options.skipDeleteControlConfirmation)
        {
            ActionBindings.clearAction(ActionsController.currentPreference.getKey());
            ActionsController.rebuildPreferences(controller);
        }
        else
        {
            // removeDialog discards the cached dialog with id 1, so showDialog creates it afresh
            // instead of reusing the old instance.
            controller.removeDialog(1);
            controller.showDialog(1);
        }
    }
}
