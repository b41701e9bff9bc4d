/*
 * One-shot callback that hands a loaded bitmap, together with the cover slot number fixed at
 * construction, to the controller for display on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

class IndexedCoverBitmapCallback extends OneShotTask {

	final MainController controller;
	final int number;

	IndexedCoverBitmapCallback(MainController controller, int number) {
		this.controller = controller;
		this.number = number;
	}

	@Override
	protected void execute(Object... o) {
		// Anything but a single unrecycled Bitmap is dropped.
		if (o != null && o.length == 1 && o[0] instanceof Bitmap && !((Bitmap)o[0]).isRecycled()) {
			controller.showIndexedCoverBitmap((Bitmap) o[0], number);
		}
	}
}
