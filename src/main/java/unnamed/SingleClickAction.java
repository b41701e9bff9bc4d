/*
 * Opens the custom button controller for the single-click binding by clearing selectedName; the
 * empty string matches what ActionMessageHandler dispatches for one click.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;

class SingleClickAction extends NamedTask {

	final ActionButtonsDialog owner;
	
	SingleClickAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		CustomActionButtonsController.selectedName = "";
		MainActivity.instance.openCustomButtonsController();
	}	
		
};
