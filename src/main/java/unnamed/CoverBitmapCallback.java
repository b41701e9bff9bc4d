/*
 * One-shot callback that passes a loaded cover bitmap to the controller, which then sets it on the
 * UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

class CoverBitmapCallback extends OneShotTask {

	final MainController controller;
	
	CoverBitmapCallback(MainController controller) {
		this.controller = controller;
	}

	@Override
	protected void execute(Object... o) {
		// Any call that is not exactly one unrecycled Bitmap is ignored.
		if (o != null && o.length == 1 && o[0] instanceof Bitmap && !((Bitmap)o[0]).isRecycled()) {
			controller.showCoverBitmap((Bitmap) o[0]);
		}
	}

}
