package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.playlists.PlaylistsManagerController;

public class PlaylistMenuClickListener implements DialogInterface.OnClickListener {

    final PlaylistsManagerController controller;

    public PlaylistMenuClickListener(PlaylistsManagerController controller) {
        this.controller = controller;
    }

    /**
     * which is the position of the tapped menu entry in the default list; the favourites list
     * lacks entries 2 to 5, so its positions from 2 on are moved past them. Any other position
     * does nothing. Entry 6 reinitializes the controller rather than acting on one playlist.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 2 && controller.selectedPlaylist != null && "favourites".equals(controller.selectedPlaylist.name)) {
            which += 4;
        }

        switch (which) {
            case 0:
                PlaylistsManagerController.playSelectedPlaylist(controller);
                break;

            case 1:
                PlaylistsManagerController.openSelectedPlaylist(controller);
                break;

            case 2:
                PlaylistsManagerController.renamePlaylist(controller);
                break;
            
            case 3:
                PlaylistsManagerController.invokePickSupportedFiles(controller);
                break;

            case 4:
                PlaylistsManagerController.deletePlaylist(controller);
                break;

            case 5:
                PlaylistsManagerController.invokeRemovePlaylistEntry(controller);
                break;

            case 6:
                controller.initialize();
                break;

            case 7:
                PlaylistsManagerController.pickM3uFile(controller);
                break;
        }
    }
}
