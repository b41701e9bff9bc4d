/*
 * Hands the stored playlist model to PlayerServiceClient when run; unlike OpenFileTask, it starts
 * no playback and refreshes no UI.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.playback.idl.PlaylistModel;

public class PlaylistLoadTask implements Runnable {

	final MainActivity activity;
	final PlaylistModel model;

	public PlaylistLoadTask(MainActivity activity, PlaylistModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void run() {
		PlayerServiceClient.setPlaylistModel(model);
	}

}
