/*
 * When run, puts the stored playlist into the player client, starts playback from its first entry,
 * and then removes the activity's dialog with id 2.
 */
package unnamed;

import com.selrizo.gui.musicbrowser.MusicBrowserActivity;
import com.selrizo.playback.idl.PlaylistModel;

public class PlaylistPlayRunnable implements Runnable {

    final MusicBrowserActivity activity;
    final PlaylistModel model;

    public PlaylistPlayRunnable(MusicBrowserActivity activity, PlaylistModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        PlayerServiceClient.setPlaylistModel(model);
        // The model is set first, so that position 0 refers to the new playlist.
        PlayerServiceClient.setTrackByPosition(0);
        PlayerServiceClient.play();
        activity.removeDialog(2);
    }

}
