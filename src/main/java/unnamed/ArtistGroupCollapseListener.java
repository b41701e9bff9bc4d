/*
 * Resets an artist row when it collapses: its expanded flag and both selection flags are cleared,
 * and each of its albums is deselected.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.selrizo.gui.musicbrowser.ArtistController;

/**
 * Collapsing an artist clears its flags and its albums' selection, so hidden albums never stay
 * selected.
 */
public class ArtistGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final ArtistController controller;

    public ArtistGroupCollapseListener(ArtistController controller) {
        this.controller = controller;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        ArtistExpandableAdapter adapter = (ArtistExpandableAdapter) ((ExpandableListView) controller.listView)
                .getExpandableListAdapter();
        AlbumGroup ig = (AlbumGroup) adapter.getGroup(groupPosition);
        ig.expanded = false;
        // setSelected clears the all-selected flag that isSelected reports; the field on the next
        // line is the separate at-least-one flag.
        ig.setSelected(false);
        ig.selected = false;
        // Loads the albums before the loop reads tracks, since AlbumGroup fills them only on first
        // access.
        adapter.loadChildren(ig);
        for (int i = 0; i < ig.tracks.size(); i++) {
            ((AlbumItem) ig.tracks.get(i)).setSelected(false);
        }
    }

}
