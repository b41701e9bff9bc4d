package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

/**
 * Redraws the browser list on the UI thread once AddToPlaylistThread has cleared the selection.
 */
class RefreshAfterAddRunnable implements Runnable
{
    RefreshAfterAddRunnable(AddToPlaylistThread thread)
    {
        this.task = thread;
    }

    @Override
    public void run()
    {
        OpenFileController.getLayoutView(task.controller).getListView().invalidateViews();
    }

    final AddToPlaylistThread task;
}
