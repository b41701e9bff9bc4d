/*
 * Runs on the UI thread after a DeleteFilesTask. It shows the collected output as a toast and then
 * redraws the browser list.
 */
package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

class ShowAddResultRunnable implements Runnable
{
    ShowAddResultRunnable(DeleteFilesTask task, StringBuilder output)
    {
        this.task = task;
        this.output = output;
    }

    @Override
    public void run()
    {
        // Output that is empty or only whitespace shows no toast, but the list is still redrawn.
        if(output.toString().trim().length()>0)
        {
            Dialogs.postToast(output.toString(), task.controller);
        }
        OpenFileController.getLayoutView(task.controller).getListView().invalidateViews();
    }

    final DeleteFilesTask task;
    final StringBuilder output;
}
