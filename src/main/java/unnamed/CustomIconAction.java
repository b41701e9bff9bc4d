/*
 * Action list entry that asks the activity to let the user pick a custom button image.
 */
package unnamed;

class CustomIconAction extends NamedTask {

	final ActionButtonsDialog owner;
	
	CustomIconAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.activity.pickButtonImage();					
	}

}
