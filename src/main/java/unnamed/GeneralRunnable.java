/*
 * Runs GeneralController.moveFolderContents with the name and value held by its parent listener.
 */
package unnamed;

import com.selrizo.gui.options.general.GeneralController;

class GeneralRunnable implements Runnable {
	final GeneralClickListener parent;
	
	GeneralRunnable(GeneralClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		GeneralController.moveFolderContents(parent.name, parent.value);
	}
}
