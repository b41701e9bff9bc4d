/*
 * Shows a path on the select button and sets whether the button is enabled. A non-empty path
 * becomes the label, and the button is enabled unless nothing is focused, nothing is selected and
 * the controller does not allow folders. An empty path shows the not-supported text and disables
 * the button. FileBrowserView creates the select button only in old mode.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.openfile.OpenFileController;

public class UpdatePathRunnable implements Runnable
{
    public UpdatePathRunnable(OpenFileController controller, String path)
    {
        this.controller = controller;
        this.path = path;
    }

    @Override
    public void run()
    {
        if(!StringUtils.isEmpty(path))
        {
            OpenFileController.getLayoutView(controller).getSelectButton().setText(path);
            // The button is enabled first, and the check below may disable it again. Example: with
            // no current item, a selection count of 0 and folders not allowed, the path stays as
            // the label but the button ends up disabled.
            if(!OpenFileController.getLayoutView(controller).getSelectButton().isEnabled())
            {
                OpenFileController.getLayoutView(controller).getSelectButton().setEnabled(true);
            }
            if(OpenFileController.getBrowseState(controller).current == null &&
                    OpenFileController.getBrowseState(controller).getSelectedCount() == 0 &&
                    !OpenFileController.allowsFolders(controller))
            {
                OpenFileController.getLayoutView(controller).getSelectButton().setEnabled(false);
            }
        }
        else
        {
            OpenFileController.getLayoutView(controller).getSelectButton().setText(Strings.OPEN_FILE_NOT_SUPPORTED);
            if(OpenFileController.getLayoutView(controller).getSelectButton().isEnabled())
            {
                OpenFileController.getLayoutView(controller).getSelectButton().setEnabled(false);
            }
        }
    }

    final OpenFileController controller;
    final String path;
}
