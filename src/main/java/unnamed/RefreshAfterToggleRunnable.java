package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

/**
 * Posted by ToggleItemAction; redraws the browser list so the toggled row shows its new
 * background.
 */
class RefreshAfterToggleRunnable implements Runnable
{

    RefreshAfterToggleRunnable(ToggleItemAction action)
    {
        this.action = action;
    }

    @Override
    public void run()
    {
        OpenFileController.getLayoutView(action.controller).getListView().invalidateViews();
    }

    final ToggleItemAction action;
}
