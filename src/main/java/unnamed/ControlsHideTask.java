/*
 * Runs once on its Timer's thread, scheduled 3500 ms ahead by startHideTimer; when
 * shouldPauseOnStop is set and the artwork view exists but is not shown, it asks the controller to
 * refresh its view.
 */
package unnamed;

import com.selrizo.MainActivity;

import java.util.TimerTask;

class ControlsHideTask extends TimerTask {
	
	final MainController controller;

	ControlsHideTask(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (MainActivity.shouldPauseOnStop) {
			if (controller.screen != null && controller.screen.getArtwork() != null
					&& !controller.screen.getArtwork().isShown()) {
				controller.refreshView();
			}
		}
	}
}
