/*
 * Action list entry that opens the predefined image choices for the selected button.
 */
package unnamed;

import com.selrizo.MainActivity;

class PredefinedIconAction extends NamedTask {

	final ActionButtonsDialog owner;
	
	PredefinedIconAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		MainActivity.openImagesForButton(owner.activity);					
	}

}
