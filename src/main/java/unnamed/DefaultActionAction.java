/*
 * Restores the selected button's default action. The button's tag gives the name, and the class
 * stored under that name in buttonActionsCopy is written back into buttonActions before the action
 * and button are reset.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;

class DefaultActionAction extends NamedTask {

	final ActionButtonsDialog owner;
	
	DefaultActionAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		// Nothing happens when no button is selected or the button has no tag.
		if ((CustomActionButtonsController.button != null) && (CustomActionButtonsController.button.getTag() != null)) {
			String buttonName = CustomActionButtonsController.button.getTag().toString();
			@SuppressWarnings("unchecked")
			Class defaultAction = (Class) ActionProcessor.buttonActionsCopy.get(buttonName);
			// If the copy has no entry for the name, null is stored and the label is left
			// unchanged.
			ActionProcessor.buttonActions.put(buttonName, defaultAction);
			ActionProcessor.resetAction(buttonName);
			MainActivity.getController().resetButton(CustomActionButtonsController.button);
			
			// The label comes from Class.toString(), which reads "class " followed by the full
			// class name.
			if (defaultAction != null) 
				MainActivity.getController().setButtonLabel(CustomActionButtonsController.button, defaultAction.toString());
		}
	}

}
