/*
 * Runnable run on the UI thread after the repeat toast to show the controller's screen.
 */
package unnamed;

class RepeatStateRunnable implements Runnable {

	final MainController controller;

	RepeatStateRunnable(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.screen.show();
	}	
}
