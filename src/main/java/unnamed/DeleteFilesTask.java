/*
 * Deletes files on its own thread, then reports to OpenFileController. Each path is recorded as
 * deleted, failures are gathered into a message shown on the UI thread, and the list and playlist
 * are rebuilt when anything went away. The selection is cleared and deleteTask signalled only
 * after all of that.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.openfile.OpenFileController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteFilesTask extends Thread
{
    public DeleteFilesTask(OpenFileController controller, List items, String path)
    {
        super();
        this.controller = controller;
        this.items = items;
        this.path = path;
    }

    @Override
    public void run()
    {
        List<String> pathList = new ArrayList<String>();
        // A non-empty item list wins over path; with neither, nothing is deleted.
        if(this.items != null && this.items.size() > 0)
        {
            for(Object object : this.items)
            {
                String path = OpenFileController.getItemPath(controller, (FileItem)object);
                pathList.add(path);
            }
        }
        else if(path != null)
        {
        	pathList.add(path);
        }

        StringBuilder output = new StringBuilder(" ");
        boolean refreshNeeded = false;
        for(String path : pathList)
        {
            if(FileUtils.isDirectory(new File(path)))
            {
            	controller.deleteRecursively(new File(path));
            }

            String result = FileUtils.deleteFile(new File(path));
            OpenFileController.getDeletedPaths(controller).add(path);


            // deleteFile returns either null or NOT_REMOVED, so any path that went away sets
            // refreshNeeded, and only a failed path gets a line in output.
            if(result == null || result != FileUtils.NOT_REMOVED)
            {
                refreshNeeded = true;
            }
            else
            {
                output.append(String.format(Strings.FILE_NOT_REMOVED, path, result));
            }
            output.append("\n").append(" ");
        }

        // Drop the trailing line separator
        int idx = output.length();
        // Removes the final "\n ". Example: one failure gives " msg\n " of length n, and deleting
        // n-2 to n leaves " msg"; with no paths the text is " ", idx-2 is -1, and nothing is cut.
        if(idx-"\n".length()-1>=0 &&
            idx-"\n".length()-1<output.length() && idx<=output.length())
        {
            output.delete(idx-"\n".length()-1, idx);
        }

        if(refreshNeeded)
        {
            OpenFileController.refreshList(controller);
            PlayerServiceClient.rebuildPlaylist();
        }
        OpenFileController.getBrowseState(controller).getSelected().clear();
        OpenFileController.updateSelectButton(controller);
        controller.runOnUiThread(new ShowAddResultRunnable(this, output));
        controller.deleteTask.signal();
    }

    final OpenFileController controller;
    final List items;
    final String path;
}
