package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

/**
 * Redraws every visible row of the controller's browser list; it must run on the UI thread.
 */
public class RefreshViewsRunnable implements Runnable
{
    public RefreshViewsRunnable(OpenFileController controller)
    {
        this.controller = controller;
    }
    @Override
    public void run()
    {
        OpenFileController.getLayoutView(controller).getListView().invalidateViews();
    }
    final OpenFileController controller;
}
