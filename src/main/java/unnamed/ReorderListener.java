/*
 * Applies a drag move to the linked list it holds, then redraws the owning list.
 */
package unnamed;

import java.util.LinkedList;

class ReorderListener implements OnItemMoveListener {
	final ReorderableList owner;
	final LinkedList list;
	
	ReorderListener(ReorderableList owner, LinkedList list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void move(int sourcePosition, int targetPosition) {
		// Removes, then inserts, so the target index refers to the list after removal: moving 0 to
		// 2 in [a,b,c] gives [b,c,a].
		list.add(targetPosition, list.remove(sourcePosition));
		owner.invalidateViews();
	}
}
