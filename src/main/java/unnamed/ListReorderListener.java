/*
 * Applies a drag move to a shared list and then redraws the owner list view. index1 counts
 * positions after the removal, so for [A,B,C] move(0,2) removes A and inserts it at 2, giving
 * [B,C,A].
 */
package unnamed;

import java.util.List;

class ListReorderListener implements OnItemMoveListener {

    final ReorderableListView owner;
    final List items;

    ListReorderListener(ReorderableListView owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void move(int index0, int index1) {
        Object row = items.remove(index0);
        items.add(index1, row);
        owner.invalidateViews();
    }
}
