/*
 * Runnable that reads a playlist id from the intent's "playlist_id" extra (-1 when absent), passes
 * the activity's pending id as a one-element list to PlaylistManager.replaceTracks for that
 * playlist, then clears the pending id and refreshes the screen.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.MainActivity;
import com.selrizo.playback.idl.PlaylistModel;

import java.util.Collections;

/**
 * Adds the track waiting in pendingPlaylistId to the playlist chosen in the playlists screen.
 */
public class BookmarkImportTask implements Runnable {
	final MainActivity activity;
	final Intent intent;

	public BookmarkImportTask(MainActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		PlaylistModel playlist = PlaylistManager.getInstance().getPlaylist(intent.getLongExtra("playlist_id", -1));
		if (playlist != null) {
			PlaylistManager.getInstance().replaceTracks(playlist, Collections.singletonList(Long.valueOf(activity.pendingPlaylistId)));
		}
		// Reset on both paths, so it is cleared even when no playlist matched the id.
		activity.pendingPlaylistId = -1L;
		activity.refreshUi();
	}
}
