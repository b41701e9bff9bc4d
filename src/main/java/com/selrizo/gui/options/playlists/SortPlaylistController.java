/*
 * Lets the user reorder a playlist's tracks and writes the new order back when the screen stops.
 * onCreate reads an optional playlist id, and loadPlaylist fetches that playlist's tracks into a
 * reorderable list view. onStop calls savePlaylistOrder, which builds a new playlist model from
 * the tracks list and passes it to the playlist manager, the cover artwork adapter and the player
 * service.
 */
package com.selrizo.gui.options.playlists;

import android.os.Bundle;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoverView;
import unnamed.MainController;
import unnamed.PlayerServiceClient;
import unnamed.PlaylistManager;
import unnamed.ReorderableListView;

public class SortPlaylistController extends SelriZoActivity {

    /** Optional Extra passed in to this Activity */
    public static final String EXTRA_PLAYLIST_ID = "PlayListId";

    protected ReorderableListView sortView;

    /**
     * -1 means no id was passed; savePlaylistOrder then does nothing.
     */
    private long playlistId = -1;
    /**
     * The list handed to the view, which savePlaylistOrder reads back.
     */
    List tracks = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(EXTRA_PLAYLIST_ID)) {
            playlistId = getIntent().getLongExtra(EXTRA_PLAYLIST_ID, -1);
        }

        // Must run before setContentView because it creates sortView.
        loadPlaylist(playlistId);

        setContentView(sortView);
    }

    @Override
    protected void onStop() {
        savePlaylistOrder();
        super.onStop();
    }

    protected void loadPlaylist(long playlistId) {
        setTitle(Strings.SORT);
        PlaylistModel pm = PlaylistManager.getInstance().getPlaylist(playlistId);
        // An unknown id or -1 gives an empty list, so the view never receives null.
        tracks = pm != null ? pm.getTracks() : new ArrayList();
        sortView = new ReorderableListView(this, tracks);
    }

    public void savePlaylistOrder() {
        // Save order in database as well
        if (playlistId != -1) {
            final PlaylistModel pm = PlaylistManager.getInstance().getPlaylist(playlistId);

            if (pm != null) {
                // Keeps the stored name, root, id and Android id, taking the current tracks and a
                // timestamp of now.
                PlaylistModel newPlaylist = new PlaylistModel(tracks, pm.getName(), pm.getRoot(), pm.getId(), System.currentTimeMillis(), pm.getAndroidId());
                PlaylistManager.getInstance().removeTracksFrom(newPlaylist, tracks);

                // Set new order to player
                final MainController controller = MainActivity.getController();
                if (controller != null) {
                    // The cast requires the controller's view to be a CoverView.
                    final CoverView coverView = (CoverView) controller.getView();
                    coverView.getArtwork().getAdapter().updateModel(newPlaylist, this);
                    PlayerServiceClient.setPlaylistModel(newPlaylist);

                    controller.onStartPlayback();
                }
            }
        }
    }
}
