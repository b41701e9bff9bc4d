/*
 * Runs the NamedTask at the tapped position of the action list. That list is the one whose labels
 * fill the dialog, so positions line up one to one.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

class ActionChoiceListener implements DialogInterface.OnClickListener {

	final ActionButtonsDialog owner;
	final ArrayList actions;
	
	ActionChoiceListener(ActionButtonsDialog owner, ArrayList actions) {
		this.owner = owner;
		this.actions = actions;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int button) {
		NamedTask task = (NamedTask) actions.get(button);
		task.execute();				
	}

};
