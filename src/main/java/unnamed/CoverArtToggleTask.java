/*
 * Shows or hides the cover art screen's next, previous and select buttons as one group;
 * CoverArtClickHandler runs it when the cover image is tapped.
 */
package unnamed;

import android.view.View;

import com.selrizo.gui.coverart.CoverArtController;

class CoverArtToggleTask implements Runnable {

	final CoverArtClickHandler task;

	CoverArtToggleTask(CoverArtClickHandler task) {
		this.task = task;
	}

	public void run() {
		// Only the next button is tested; isShown is false if it or any ancestor is not visible,
		// and GONE also frees the buttons' layout space.
		if (CoverArtController.getViews(task.controller).nextButton.isShown()) {
			CoverArtController.getViews(task.controller).nextButton.setVisibility(View.GONE);
			CoverArtController.getViews(task.controller).previousButton.setVisibility(View.GONE);
			CoverArtController.getViews(task.controller).selectButton.setVisibility(View.GONE);
		}

		else {
			CoverArtController.getViews(task.controller).nextButton.setVisibility(View.VISIBLE);
			CoverArtController.getViews(task.controller).previousButton.setVisibility(View.VISIBLE);
			CoverArtController.getViews(task.controller).selectButton.setVisibility(View.VISIBLE);
		}
	}

}
