/*
 * Runnable started by AstroNotifier that broadcasts the state code with the track's artist, title,
 * optional album and duration. It returns without sending when the track is missing or lacks a
 * title or artist.
 */
package unnamed;

import android.content.Intent;

import com.selrizo.playback.PlayerService;

class StateBroadcastTask implements Runnable {
	final int state;
	final AstroNotifier owner;
	final long trackId;

	StateBroadcastTask(AstroNotifier owner, int state, long trackId) {
		this.owner = owner;
		this.state = state;
		this.trackId = trackId;

	}

	@Override
	public void run() {
		Intent intent = new Intent("com.selrizo.notify.playstatechanged");

		intent.putExtra("state", state);
		Track track = TrackRepository.getInstance().getTrack(trackId);
		if (track == null || StringUtils.isEmpty(track.getTitle())
				|| StringUtils.isEmpty(track.getArtist()))
			return;

		intent.putExtra("source", "P");
		intent.putExtra("artist", track.getArtist());
		intent.putExtra("track", track.getTitle());
		if (!StringUtils.isEmpty(track.getAlbum())) {
			intent.putExtra("album", track.getAlbum());
		}
		// Example: a stored duration of 0 with the player on this track reporting 215000 gives
		// 215. If another track is playing, 0 is still sent.
		long duration = track.getDuration();
		// only the player's fallback duration is converted to seconds
		if (duration == 0)
			if (PlayerService.getCurrentTrackId() == trackId)
				duration = PlayerService.getInstance().getDuration() / 1000;

		// The long is cast to int for the extra.
		intent.putExtra("duration", (int) duration);

		owner.context.sendBroadcast(intent);

	}

}
