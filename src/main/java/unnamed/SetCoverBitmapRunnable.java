package unnamed;

import android.graphics.Bitmap;

class SetCoverBitmapRunnable implements Runnable {
	
	final MainController controller;
	final Bitmap bitmap; 

	SetCoverBitmapRunnable(MainController controller, Bitmap bitmap) {
		this.controller = controller;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (controller.screen != null) {
			// A skin view (MusicViewController) without an ImageView is skipped; every other screen
			// always receives the bitmap.
			if (!(controller.screen instanceof MusicViewController) || controller.screen.getImageView() != null) {
				controller.screen.setBitmap(bitmap);
			}
		}
	}
}
