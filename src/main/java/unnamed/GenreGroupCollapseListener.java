/*
 * Runs when a genre group collapses. It marks the group collapsed and clears the selection of the
 * group and of every album under it, so a collapsed genre carries no selection.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.selrizo.gui.musicbrowser.GenreController;

public class GenreGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final GenreController controller;

    public GenreGroupCollapseListener(GenreController controller) {
        this.controller = controller;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        GenreExpandableAdapter adapter = (GenreExpandableAdapter) ((ExpandableListView) controller.listView)
                .getExpandableListAdapter();
        ArtistGroup ig = (ArtistGroup) adapter.getGroup(groupPosition);
        ig.expanded = false;
        ig.setSelected(false);
        ig.selected = false;
        // Loads albums first so that the loop also works for a group whose children were never
        // loaded.
        adapter.loadChildren(ig);
        for (int i = 0; i < ig.albums.size(); i++) {
            ((AlbumGroup) ig.albums.get(i)).setSelected(false);
        }
    }

}
