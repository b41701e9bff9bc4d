/*
 * Dialog click handler for the context menu: the clicked index picks the task at the same place in
 * the list the labels were built from.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

	/**
	 * Runs the menu task at the clicked index.
	 *
	 */
	class ContextMenuClickListener implements DialogInterface.OnClickListener {
		
		final ContextMenuRunnable owner;
		final ArrayList<NamedTask> items;
		
		ContextMenuClickListener(ContextMenuRunnable owner, ArrayList<NamedTask> items){
			this.owner = owner;
			this.items = items;
		}		
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// An index outside items throws IndexOutOfBoundsException.
			NamedTask nt = items.get(which);
			nt.execute();
		}
	}
