/*
 * Plays the playlist named in an intent's extras through the main controller, updates the shown
 * playlist name and refreshes the UI.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.MainActivity;

public class PlaylistIntentTask implements Runnable {
	final MainActivity activity;
	final Intent intent;

	public PlaylistIntentTask(MainActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		// Missing id or position extras default to -1, and force play depends only on whether its
		// extra is present, not on its value.
		long playListId = intent.getLongExtra("playlist_id", -1);
		int playListPos = intent.getIntExtra("playlist_pos", -1);
		boolean forcePlay = intent.hasExtra("media_library_force_play_request");
		MainActivity.getController().playPlaylist(playListId, playListPos, forcePlay);
		MainActivity.getController().updatePlaylistName(playListId);
		activity.refreshUi();
	}
}
