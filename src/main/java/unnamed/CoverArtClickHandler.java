/*
 * Handles a click on the cover art screen by comparing the clicked view, by identity, with the
 * controller's views. A tap on the cover image toggles the buttons on the UI thread. Select
 * returns the current cover index as a result extra and finishes. Next and previous step that
 * index with wraparound and redraw the track's cover, using position as the number of covers.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selrizo.gui.coverart.CoverArtController;

public class CoverArtClickHandler implements Runnable{

	final CoverArtController controller;
	final View view;
	final int position;
	final Track item;
	
	public CoverArtClickHandler(CoverArtController controller, final View v, final int positionnum, final Track track) {
		this.controller = controller;
		this.view = v;
		this.position = positionnum;
		this.item = track;
	}

	public void run() {
		if (view== CoverArtController.getViews(controller).coverImage) {
			controller.runOnUiThread(new CoverArtToggleTask(this));
		}

		if (view== CoverArtController.getViews(controller).selectButton) {
			Intent in = new Intent();
			in.putExtra("MainController CoverNumber", CoverArtController.getSelection(controller).coverIndex);
			controller.setResult(Activity.RESULT_OK, in);
			controller.finish();
		}

		if (view== CoverArtController.getViews(controller).nextButton) {
			Log.v("SELRIZO","Arrived Full Screen Next");
			// With position 3, index 2 steps to 3, which is not below 3, so it wraps to 0.
			CoverArtController.getSelection(controller).coverIndex = CoverArtController.getSelection(controller).coverIndex + 1;
			if (CoverArtController.getSelection(controller).coverIndex >= this.position) {
				CoverArtController.getSelection(controller).coverIndex = 0;
			}
			controller.showCover(this.item);
		}

		if (view== CoverArtController.getViews(controller).previousButton) {
			Log.v("SELRIZO","Arrived Full Screen Previous");
			// Stepping back from 0 gives -1, which wraps to position - 1, so 2 when position is 3.
			CoverArtController.getSelection(controller).coverIndex = CoverArtController.getSelection(controller).coverIndex - 1;
			if (CoverArtController.getSelection(controller).coverIndex < 0) {
				CoverArtController.getSelection(controller).coverIndex = this.position - 1;
			}
			controller.showCover(this.item);
		}

	}
}
