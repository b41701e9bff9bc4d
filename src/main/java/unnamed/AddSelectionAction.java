/*
 * Confirms the browser's current path as the picked result. Single-file controllers get it as a
 * bare path, and all others get it as a one-element list.
 */
package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

import java.util.ArrayList;
import java.util.List;

public class AddSelectionAction extends NamedTask
{
    public AddSelectionAction(OpenFileController controller, String title)
    {
        super(title);
        this.controller = controller;
    }

    @Override
    public void execute()
    {
        // Both branches send the same path. Only the shape differs, to match what finishWithFile
        // and finishWithFiles expect.
        if(OpenFileController.isOnlyOne(controller))
        {
            controller.finishWithFile(OpenFileController.getBrowseState(controller).getPath(), false);
        }
        else
        {
            List files = new ArrayList();
            files.add(OpenFileController.getBrowseState(controller).getPath());
            controller.finishWithFiles(files, false);
        }
    }

    final OpenFileController controller;
}
