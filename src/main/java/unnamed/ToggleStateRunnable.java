/*
 * Runnable on the UI thread: a true flag runs a full UI update, false refreshes just the playback
 * position.
 */
package unnamed;

class ToggleStateRunnable implements Runnable {
	
	final MainController controller;
	final boolean isPlaying;

	ToggleStateRunnable(MainController controller, boolean switchValue) {
		this.controller = controller;
		// The field named isPlaying receives refreshCover's force flag.
		this.isPlaying = switchValue;
	}

	@Override
	public void run() {
		if (isPlaying) {
			controller.updateUi();
		} else {
			controller.refreshPlaybackPosition();
		}
	}
}
