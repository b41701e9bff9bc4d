/*
 * Runnable that reloads a track by id from the repository, gives it to the controller and only
 * then refreshes the UI.
 */
package unnamed;

class LoadTrackRunnable implements Runnable {
	
	final MainController controller;
	final long trackId;

	LoadTrackRunnable(MainController controller, long trackId) {
		this.controller = controller;
		this.trackId = trackId;
	}

	@Override
	public void run() {	
		Track track = TrackRepository.getInstance().getTrack(trackId);
		controller.setTrack(track);
		
		controller.updateUi();
	}
}
