/*
 * Drops every selection and the focused item in the browser, then refreshes the select button and
 * posts a list redraw to the UI thread.
 */
package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

public class ClearSelectionAction extends NamedTask
{
    public ClearSelectionAction(OpenFileController controller, String name)
    {
        super(name);
        this.controller = controller;
    }

    @Override
    public void execute()
    {
        OpenFileController.getBrowseState(controller).unselectAll();
        OpenFileController.getBrowseState(controller).current = null;
        OpenFileController.updateSelectButton(controller);
        controller.runOnUiThread(new RefreshAfterClearRunnable(this));
    }

    final OpenFileController controller;
}
