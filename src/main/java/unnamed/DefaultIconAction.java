/*
 * Resets the selected button through the main controller, using the same reset call
 * DefaultActionAction makes when restoring an action.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;

class DefaultIconAction extends NamedTask {
	final ActionButtonsDialog owner;
	
	DefaultIconAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		MainActivity.getController().resetButton(CustomActionButtonsController.button);					
	}

}
