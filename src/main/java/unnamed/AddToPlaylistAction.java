/*
 * Opens PlaylistsManagerTabActivity with a boolean extra that asks it to act as an add-to-playlist
 * picker. Its result comes back to the controller under request code 1.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.playlists.PlaylistsManagerTabActivity;

public class AddToPlaylistAction extends NamedTask
{
    public AddToPlaylistAction(OpenFileController controller, String title)
    {
        super(title);
        this.controller = controller;
    }

    @Override
    public void execute()
    {
        Intent intent = new Intent(controller, PlaylistsManagerTabActivity.class);
        intent.putExtra("com.astroplayermedia_library_add_to_playlist", true);
        controller.startActivityForResult(intent, 1);
    }

    final OpenFileController controller;
}
