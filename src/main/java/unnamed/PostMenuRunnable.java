/*
 * Runnable, posted through a handler, that opens the go-to-time dialog on the controller's
 * activity via showDialogSafely.
 */
package unnamed;

class PostMenuRunnable implements Runnable {

	final MainController controller;

	PostMenuRunnable(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		ContactRingtoneTools.showDialogSafely(new GotoTimeDialog(controller.activity));
	}
	
}
