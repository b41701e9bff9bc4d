package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

/**
 * Flips one item's selection, clears the focused item, updates the select button, and posts a list
 * redraw to the UI thread.
 */
public class ToggleItemAction extends NamedTask
{
    public ToggleItemAction(OpenFileController controller, String title, int state, FileItem item)
    {
        super(title);
        this.controller = controller;
        this.state = state;
        this.item = item;
        
    }

    @Override
    public void execute()
    {
        // The state saved when the action was created is flipped: 0 or below becomes 1, and
        // anything higher becomes 0. The item's current state is not read.
        if(state <= 0)
        {
            item.setState(1);
        }
        else
        {
            item.setState(0);
        }
        // Clearing current makes getSelectionType rely on the selected list alone.
        OpenFileController.getBrowseState(controller).current = null;
        OpenFileController.updateSelectButton(controller);
        controller.runOnUiThread(new RefreshAfterToggleRunnable(this));
    }

    final OpenFileController controller;
    final int state;
    final FileItem item;
}
