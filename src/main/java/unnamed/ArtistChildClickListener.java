/*
 * Handles a tap on an album under an artist: it flips that album's selection, then recomputes the
 * artist group's selection from its albums and redraws the list. The group comes from the same
 * adapter the list draws from.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.selrizo.gui.musicbrowser.ArtistController;

public class ArtistChildClickListener implements ExpandableListView.OnChildClickListener {

    final ArtistController controller;

    public ArtistChildClickListener(ArtistController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        AlbumItem track2 = (AlbumItem) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

        track2.setSelected(!track2.isSelected());

        AlbumGroup ig = (AlbumGroup) parent.getExpandableListAdapter().getGroup(groupPosition);
        // Makes sure the group's tracks list is filled before the loops below read it.
        controller.artistAdapter.loadChildren(ig);

        // Unchecking an album: the group's selected field ends true if any album is still
        // selected.
        if (!track2.isSelected()) {
            ig.setSelected(false);
            boolean childSelected = false;
            for (int i = 0; i < ig.tracks.size(); i++) {
                if (((AlbumItem) ig.tracks.get(i)).isSelected()) {
                    childSelected = true;
                    break;
                }
            }
            ig.selected = childSelected;
        } else {
            ig.selected = true;
            boolean groupSelected = true;

            // setSelected gets true only when no album is left unselected, e.g. 3 of 3 selected
            // gives true, 2 of 3 gives false.
            for (int i = 0; i < ig.tracks.size(); i++) {
                if (!((AlbumItem) ig.tracks.get(i)).isSelected()) {
                    groupSelected = false;
                    break;
                }
            }
            ig.setSelected(groupSelected);
        }

        // Rows are rebuilt on redraw, so the new highlight shows; returning true marks the click
        // as handled.
        parent.invalidateViews();
        return true;
    }

}
