/*
 * Turns playback start and pause events into Android broadcasts carrying the track's artist,
 * title, album and a playing flag, while update events send nothing. The playing field is set
 * before each broadcast so the extra reflects the new state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MusicBroadcastNotifier implements PlaybackListener {

	public static final String PLAYSTATE_CHANGED_ACTION = "com.android.music.playstatechanged";
	public static final String PLAYBACK_COMPLETE_ACTION = "com.android.music.playbackcomplete";
	private Context context;
	private boolean playing;

	public MusicBroadcastNotifier(Context context) {
		this.context = context;

	}

	@Override
	public void onTrackStarted(long trackId) {
		playing = true;
		broadcastTrackChange(PLAYSTATE_CHANGED_ACTION, trackId);

	}

	@Override
	public void onTrackUpdated(long trackId) {

	}

	@Override
	public void onTrackPaused(long trackId) {
		playing = false;
		broadcastTrackChange(PLAYSTATE_CHANGED_ACTION, trackId);
	}

	private void broadcastTrackChange(String what, long trackId) {
		Intent intent = new Intent(what);
		// setAction replaces the action given to the constructor, so every broadcast here carries
		// PLAYSTATE_CHANGED_ACTION.
		intent.setAction(PLAYSTATE_CHANGED_ACTION);

		Track track = TrackRepository.getInstance().getTrack(trackId);
		// Tracks that are missing, or that lack a title, artist or album, produce no broadcast.
		if (track == null || StringUtils.isEmpty(track.getTitle())
				|| StringUtils.isEmpty(track.getArtist())
				|| StringUtils.isEmpty(track.getAlbum()))
			return;

		intent.putExtra("artist", track.getArtist());
		intent.putExtra("track", track.getTitle());
		intent.putExtra("album", track.getAlbum());
		intent.putExtra("playing", playing);

		Log.v("SELRIZO", "sent " + track.getTitle());

		context.sendBroadcast(intent);

	}

}
