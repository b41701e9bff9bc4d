/*
 * Moves a tab row within the tabs list of MediaLibraryTabs and redraws it. It then calls the
 * owner's TabsChangeListener if one has been set.
 */
package unnamed;

class TabReorderListener implements OnItemMoveListener {

    final MediaLibraryTabs owner;

    TabReorderListener(MediaLibraryTabs owner) {
        this.owner = owner;
    }

    @Override
    public void move(int index0, int index1) {
        Object row = owner.tabs.remove(index0);
        owner.tabs.add(index1, row);
        owner.invalidateViews();
        if (owner.listener != null) {
            owner.listener.initialize();
        }
    }
}
