/*
 * Handles a tap on an album child in the genre list. It flips that child's selection, then
 * rebuilds the parent ArtistGroup's selection from all its children and redraws the list. The
 * group gets both a setSelected call and a direct write to its selected field, in an order that
 * depends on the direction of the toggle.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.selrizo.gui.musicbrowser.GenreController;

public class GenreChildClickListener implements ExpandableListView.OnChildClickListener {

    final GenreController controller;

    public GenreChildClickListener(GenreController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The children come from GenreExpandableAdapter.loadChildren, which builds them as
        // AlbumGroup objects.
        AlbumGroup ag = (AlbumGroup) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

        ag.setSelected(!ag.isSelected());

        ArtistGroup ig = (ArtistGroup) parent.getExpandableListAdapter().getGroup(groupPosition);
        // Makes sure ig.albums is non-null before the loops. getChild above has already loaded it.
        controller.genreAdapter.loadChildren(ig);

        if (!ag.isSelected()) {
            ig.setSelected(false);
            // True if any album in the group is still selected. The scan stops at the first one
            // found.
            boolean childSelected = false;
            for (int i = 0; i < ig.albums.size(); i++) {
                if (((AlbumGroup) ig.albums.get(i)).isSelected()) {
                    childSelected = true;
                    break;
                }
            }
            ig.selected = childSelected;
        } else {
            ig.selected = true;
            // Stays true only when every album is selected. The first unselected album clears it.
            boolean groupSelected = true;

            for (int i = 0; i < ig.albums.size(); i++) {
                if (!((AlbumGroup) ig.albums.get(i)).isSelected()) {
                    groupSelected = false;
                    break;
                }
            }
            ig.setSelected(groupSelected);
        }

        parent.invalidateViews();
        // Returning true tells the list that the click was handled.
        return true;
    }

}
