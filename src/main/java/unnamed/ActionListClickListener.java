/*
 * Runs one entry from a list of actions when the user picks an item in a dialog list; the index of
 * the picked item selects the entry.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.rss.SubscriptionController;

import java.util.ArrayList;

public class ActionListClickListener implements DialogInterface.OnClickListener {
	
	final SubscriptionController controller;
	
	/**
	 * onClick reads this list by index, so its order must match the order of the items shown in
	 * the dialog, and each element must be a NamedTask or the cast fails.
	 */
	final ArrayList actions;

	public ActionListClickListener(SubscriptionController controller, ArrayList actions) {
		this.controller = controller;
		this.actions = actions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((NamedTask) actions.get(which)).execute();
	}
}
