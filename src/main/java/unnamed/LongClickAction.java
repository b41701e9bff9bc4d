/*
 * Opens the custom button controller for the long-click binding by setting selectedName to "Long";
 * SingleClickAction uses the empty string instead.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;

class LongClickAction extends NamedTask {

	final ActionButtonsDialog owner;
	
	LongClickAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		CustomActionButtonsController.selectedName = "Long";
		MainActivity.instance.openCustomButtonsController();			
	}

}
