/*
 * Clears the selected button's binding by assigning the "ActionEmpty" action to
 * CustomActionButtonsController.button through the main controller.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;

class ClearActionAction extends NamedTask {

	final ActionButtonsDialog owner;
	
	ClearActionAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		MainActivity.getController().assignButtonAction(
				CustomActionButtonsController.button, 0, "ActionEmpty");
	}

}
