package unnamed;

import android.content.Context;

import com.selrizo.playback.idl.PlaylistModel;

/**
 * Runs after a tag scan: rereads the current playlist's tracks from T_MEDIA and hands each to the
 * listener, so the lists show the new tags.
 */
public class TaggerThread extends Thread {
	private final TaggerResultListener listener;

	public TaggerThread(Context context, TaggerResultListener listener) {
		super("tagger");
		this.listener = listener;
	}

	@Override
	public void run() {
		PlaylistModel playlist = PlayerServiceClient.getPlaylist();
		if (playlist != null) {
			for (int i = 0; i < playlist.size(); i++) {
				listener.onParsingCompleted(TrackRepository.getInstance().getTrackFromBase(playlist.getTrack(i).trackId));
			}
		}
	}
}
