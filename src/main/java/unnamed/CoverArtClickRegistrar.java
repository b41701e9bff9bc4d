/*
 * Makes the controller the click listener of its next, previous, cover image and select views, so
 * clicks on all four reach a single handler in the controller.
 */
package unnamed;

import com.selrizo.gui.coverart.CoverArtController;

public class CoverArtClickRegistrar implements Runnable{

	final CoverArtController controller;
	
	public CoverArtClickRegistrar(CoverArtController controller) {
		this.controller = controller;
	}

	public void run() {
		CoverArtController.getViews(controller).nextButton.setOnClickListener(controller);
		CoverArtController.getViews(controller).previousButton.setOnClickListener(controller);
		CoverArtController.getViews(controller).coverImage.setOnClickListener(controller);
		CoverArtController.getViews(controller).selectButton.setOnClickListener(controller);

	}
}
