package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

/**
 * Posted by ClearSelectionAction; redraws the browser list so the rows lose their selected
 * backgrounds.
 */
class RefreshAfterClearRunnable implements Runnable
{

    RefreshAfterClearRunnable(ClearSelectionAction action)
    {
        this.action = action;
    }

    @Override
    public void run()
    {
        OpenFileController.getLayoutView(action.controller).getListView().invalidateViews();
    }

    final ClearSelectionAction action;
}
