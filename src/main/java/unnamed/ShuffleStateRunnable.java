/*
 * Runnable run on the UI thread after the shuffle toast to refresh the controller's screen.
 */
package unnamed;

class ShuffleStateRunnable implements Runnable {

	final MainController controller;
	
	ShuffleStateRunnable(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.screen.refresh();
	}
}
