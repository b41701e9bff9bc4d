/*
 * Runs when a genre group expands. It marks the group expanded and sets the group and every album
 * under it to Options.selectAllChildren, so expanding either selects the whole genre or clears it.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.selrizo.components.options.Options;
import com.selrizo.gui.musicbrowser.GenreController;

public class GenreGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final GenreController controller;

    public GenreGroupExpandListener(GenreController controller) {
        this.controller = controller;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        GenreExpandableAdapter adapter = (GenreExpandableAdapter) ((ExpandableListView) controller.listView)
                .getExpandableListAdapter();
        ArtistGroup ig = (ArtistGroup) adapter.getGroup(groupPosition);
        ig.expanded = true;
        ig.setSelected(Options.selectAllChildren);
        ig.selected = Options.selectAllChildren;
        // albums may still be null at this point, so it is loaded before the loop reads its size.
        adapter.loadChildren(ig);
        for (int i = 0; i < ig.albums.size(); i++) {
            ((AlbumGroup) ig.albums.get(i)).setSelected(Options.selectAllChildren);
        }
    }

}
