/*
 * Runnable that puts a bitmap into one cover slot of the controller's screen on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

class SetIndexedCoverBitmapRunnable implements Runnable {
	
	final MainController controller;
	final Bitmap bitmap;
	final int index;

	SetIndexedCoverBitmapRunnable(MainController controller, Bitmap bitmap, int index) {
		this.controller = controller;
		this.bitmap = bitmap;
		this.index = index;
	}

	@Override
	public void run() {
		if (controller.screen != null) {
			// Skipped when the screen is a MusicViewController with no image view; any other
			// non-null screen gets the bitmap.
			if (!(controller.screen instanceof MusicViewController) || controller.screen.getImageView() != null) {
				controller.screen.setBitmapAt(bitmap, index);
			}
		}
	}
}
