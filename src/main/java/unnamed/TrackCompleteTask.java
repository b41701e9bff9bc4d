/*
 * Syncs the controller's completion flag with the track. Exactly 100 percent sets it and shows the
 * extra button through updateCompleteView; any other value clears it and hides the button.
 */
package unnamed;

class TrackCompleteTask implements Runnable {
    final VegaController controller;
    final Track track;

    TrackCompleteTask(VegaController controller, Track track) {
        this.controller = controller;
        this.track = track;
    }

    @Override
    public void run() {
        if (track.getPercentComplete() == 100) {
            controller.trackComplete = true;
            controller.updateCompleteView();
        } else {
            controller.trackComplete = false;
            controller.hideCompleteButton();
        }
    }
}
