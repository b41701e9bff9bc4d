/*
 * Runnable that shows a message as a toast with vibration, using the activity's application
 * context.
 */
package unnamed;

class ShowMessageRunnable implements Runnable {

	final MainController controller;
	final String message;

	ShowMessageRunnable(MainController controller, String message) {
		this.controller = controller;
		this.message = message;
	}

	@Override
	public void run() {
		Dialogs.showToastAndVibrate(message, controller.activity.getApplicationContext());
	}
}
