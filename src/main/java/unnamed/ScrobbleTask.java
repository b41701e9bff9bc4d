/*
 * Runs on a thread started by ScrobblerNotifier and broadcasts a scrobbler status intent with a
 * playing flag. When playing, it loads the track from the repository's base and, if the title and
 * artist are present, adds source, artist, title, an optional album and the length in seconds.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.selrizo.playback.PlayerService;

class ScrobbleTask implements Runnable {

	final long trackId;
	final boolean playing;
	final ScrobblerNotifier owner;

	ScrobbleTask(ScrobblerNotifier owner, long trackId, boolean playing) {
		this.owner = owner;
		this.trackId = trackId;
		this.playing = playing;

	}

	@Override
	public void run() {
		Log.v("SELRIZO", "Scrobbling " + trackId + " now is Playing :"
				+ playing);
		Intent intent = new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");

		intent.putExtra("playing", playing);
		if (playing) {
			// Paused notices carry only the playing flag.
			Track track = TrackRepository.getInstance().getTrackFromBase(trackId);
			if (track != null && !StringUtils.isEmpty(track.getTitle())
					&& !StringUtils.isEmpty(track.getArtist())) {

				intent.putExtra("source", "P");
				intent.putExtra("artist", track.getArtist());
				intent.putExtra("track", track.getTitle());
				if (!StringUtils.isEmpty(track.getAlbum())) {
					intent.putExtra("album", track.getAlbum());
				}
				long duration = track.getDuration();
				if (duration == 0)
					if (PlayerService.getCurrentTrackId() == trackId)
						duration = PlayerService.getInstance().getDuration();

				// Example: a stored length of 0 with the player on this track reporting 215000
				// gives 215. If another track is playing, the length stays 0 and secs is left out.
				duration = duration / 1000;
				if (duration > 0) {
					intent.putExtra("secs", duration);
					Log.v("SELRIZO", "Scrobbling " + trackId + " length :"
							+ duration);
				}
			}
		}
		// Sent even when the lookup failed, in which case only the playing flag is included.
		owner.context.sendBroadcast(intent);

	}

}
