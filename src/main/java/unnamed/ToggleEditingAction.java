/*
 * Action list entry that calls MainActivity.exitCustomizeMode for the owner's activity.
 */
package unnamed;

import com.selrizo.MainActivity;

class ToggleEditingAction extends NamedTask {

	final ActionButtonsDialog owner;
	
	ToggleEditingAction(ActionButtonsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void execute() {
		MainActivity.exitCustomizeMode(owner.activity);
	}

}
