/*
 * Runs on its own thread after a user seek and raises the current track's stored maximum position
 * when the seek goes past the bookmark model's maximum.
 */
package unnamed;

class SeekTrackUpdateRunnable implements Runnable {

	final MainController controller;
	final  int position;
	
	SeekTrackUpdateRunnable(MainController controller, int position) {
		this.controller = controller;
		this.position = position;
	}

	@Override
	public void run() {
		if (!PlayerServiceClient.isPaused()) {
			final long playingTrackId = PlayerServiceClient.getCurrentTrack();
			final long bookmarkCurrentTrackId = PlayerServiceClient.getBookmarkModelCurrentTrackId();
			final int bookmarkMaxPosition = PlayerServiceClient.getBookmarkModelMaxPosition();
		
			// Only for the track the bookmark model holds; e.g. with max 60000, a seek to 90000 ms
			// sets the max to 90000.
			if (position > bookmarkMaxPosition && playingTrackId == bookmarkCurrentTrackId) {
				Track track = TrackRepository.getInstance().getTrack(playingTrackId);										
				if (track != null) {
					track.setMaxPosition(Integer.valueOf(position));
				}
			}
		}
	}
}
