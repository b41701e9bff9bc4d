/*
 * When an artist group expands, loads its albums and sets the group and all its albums to the
 * Options.selectAllChildren flag. Any earlier per-album choices in that group are overwritten on
 * each expand.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.selrizo.components.options.Options;
import com.selrizo.gui.musicbrowser.ArtistController;

public class ArtistGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ArtistController controller;

    public ArtistGroupExpandListener(ArtistController controller) {
        this.controller = controller;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Does nothing until the controller's list exists; the list is assumed to be an
        // ExpandableListView with this adapter.
        if (controller.listView != null) {
            ArtistExpandableAdapter adapter = (ArtistExpandableAdapter) ((ExpandableListView) controller.listView)
                    .getExpandableListAdapter();
            AlbumGroup ig = (AlbumGroup) adapter.getGroup(groupPosition);

            // Loads albums first, since the loop below reads ig.tracks.
            adapter.loadChildren(ig);
            ig.expanded = true;
            ig.setSelected(Options.selectAllChildren);
            ig.selected = Options.selectAllChildren;
            for (int i = 0; i < ig.tracks.size(); i++) {
                ((AlbumItem) ig.tracks.get(i)).setSelected(Options.selectAllChildren);
            }
        }
    }

}
