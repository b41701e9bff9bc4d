package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.selrizo.MainActivity;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;

/**
 * The image file chosen for a custom button: read on its own thread, then shown on the button
 * from the UI thread.
 */
public class PlaylistImportTask implements Runnable {
	final MainActivity activity;
	final Intent intent;
	Bitmap image;

	public PlaylistImportTask(MainActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			image = BitmapFactory.decodeFile(intent.getStringExtra("selected_filename"));
			activity.runOnUiThread(this);
		} else {
			if (image != null && CustomActionButtonsController.button != null) {
				CustomActionButtonsController.button.setImageBitmap(image);
			}
			activity.refreshUi();
		}
	}
}
