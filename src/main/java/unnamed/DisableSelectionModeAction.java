/*
 * Confirms the current selection with the flag false, which is the same call ViewClickRunnable
 * makes for the add and select buttons.
 */
package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

public class DisableSelectionModeAction extends NamedTask
{
    public DisableSelectionModeAction(OpenFileController controller, String name)
    {
        super(name);
        this.controller = controller;
    }

    @Override
    public void execute()
    {
        OpenFileController.confirmSelection(controller, false);
    }

    final OpenFileController controller;
}
