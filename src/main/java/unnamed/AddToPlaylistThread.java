/*
 * Background thread that writes the browser's selected items into a playlist and then clears the
 * selection. Folders are expanded to media paths with listMediaPaths, and plain files are added as
 * they are. The paths are handed to setTracks. If the playlist is the one the player service
 * currently has, the new model is pushed to the service as well. The list redraw is posted to the
 * UI thread because this code runs off it.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

public class AddToPlaylistThread extends Thread
{
    public AddToPlaylistThread(OpenFileController controller, long playlistId)
    {
        super();
        this.controller = controller;
        this.playlistId = playlistId;
    }

    @Override
    public void run()
    {
        List esp = new ArrayList();
        List objs = OpenFileController.getBrowseState(controller).getSelected();
        for(Object obj : objs)
        {
            FileItem item = (FileItem)obj;
            String path = OpenFileController.getItemPath(controller, item);
            // ParentFolderItem is a FolderItem, so a selected ".." entry is expanded like any
            // folder. Items that are neither folders nor plain files are skipped.
            if(item instanceof FolderItem)
            {
            	List paths = PlaylistManager.getInstance().listMediaPaths(path, true);
                esp.addAll(paths);
            }
            else if(item instanceof PlainFileItem)
            {
            	esp.add(path);
            }
        }
        PlaylistModel model = PlaylistManager.getInstance().setTracks(playlistId, esp);
        long currentPlaylistId = PlayerServiceClient.getPlaylistId();
        // A playlist id of -1 is never matched, so the service only gets the model when a real
        // playlist is active and it is this one.
        if(currentPlaylistId != -1 && playlistId == currentPlaylistId)
        {
            PlayerServiceClient.setPlaylistModel(model);
        }
        // Selection is cleared only after the tracks are stored, because the loop above reads from
        // the live selected list.
        OpenFileController.getBrowseState(controller).unselectAll();
        OpenFileController.getBrowseState(controller).current = null;
        if(MainActivity.instance != null)
        {
            MainActivity.instance.refreshUi();
        }
        controller.runOnUiThread(new RefreshAfterAddRunnable(this));
    }

    final OpenFileController controller;
    final long playlistId;
}
