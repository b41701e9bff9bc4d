/*
 * Supplies the groups and children of the genre expandable list. The constructor walks the genre
 * query and keeps a genre only if its per-genre query returns at least one row. loadChildren later
 * runs that same query lazily to fill the group's albums list, and getChild, getChildrenCount and
 * the listeners all call it first. Every row is a fresh text view, and selected items get a
 * highlighted background with white text.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.gui.musicbrowser.GenreController;

import java.util.LinkedList;
import java.util.List;

public class GenreExpandableAdapter extends BaseExpandableListAdapter {

    final GenreController controller;
    private List groups = new LinkedList();

    public GenreExpandableAdapter(GenreController controller) {
        this.controller = controller;
        Cursor cursor = MediaLibrary.queryGenres(null, controller);

        if (cursor != null) {
            // The moveToFirst plus do-while form reads the first row too. An empty cursor adds no
            // groups.
            if (cursor.moveToFirst()) {
                do {
                    ArtistGroup artistGroup = new ArtistGroup(cursor.getLong(0), cursor.getString(1));

                    // This cursor only tests whether rows exist and is closed right away. A genre
                    // whose query returns null or no rows is left out.
                    Cursor albumsCursor = MediaLibrary.queryArtistsByGenre(artistGroup.id, controller);
                    if (albumsCursor != null) {
                        if (albumsCursor.moveToFirst()) {
                            groups.add(artistGroup);
                        }
                        CursorUtils.closeQuietly(albumsCursor);
                    }
                } while (cursor.moveToNext());
            }
            CursorUtils.closeQuietly(cursor);
        }

    }

    /**
     * Returns the adapter's own list object, not a copy.
     */
    public static List getGroups(GenreExpandableAdapter adapter) {
        return adapter.groups;
    }

    /**
     * Queries only while albums is null. Afterwards albums is non-null even when the cursor is
     * null, which the callers' albums.size() calls rely on.
     */
    public void loadChildren(ArtistGroup artistGroup) {
        if (artistGroup != null && artistGroup.albums == null) {
            List artists = new LinkedList();

            Cursor cursor = MediaLibrary.queryArtistsByGenre(artistGroup.id, controller);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AlbumGroup albumGroup = new AlbumGroup(cursor.getLong(0), cursor.getString(1), 0);
                        // Every freshly loaded child starts unselected.
                        albumGroup.setSelected(false);
                        // Skips a row when contains, judged by AlbumGroup.equals, finds a matching
                        // entry already in the list.
                        if (!artists.contains(albumGroup)) {
                            artists.add(albumGroup);
                        }
                    } while (cursor.moveToNext());
                }
                CursorUtils.closeQuietly(cursor);
            }

            artistGroup.albums = artists;
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Loads the children before counting them, because albums is null until the first load.
        loadChildren((ArtistGroup) groups.get(groupPosition));
        return ((ArtistGroup) groups.get(groupPosition)).albums.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike the artist adapter, no clamping is done here; List.get rejects out-of-range
        // positions.
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        loadChildren((ArtistGroup) groups.get(groupPosition));
        return ((ArtistGroup) groups.get(groupPosition)).albums.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every row, whether group or child, uses the same full-width, fixed-height style with
     * arrowPadding as its left indent.
     */
    public TextView createTextView() {

        AbsListView.LayoutParams vlp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiHelper.defaultSize);
        TextView textView = ViewFactory.createTextView(controller);
        textView.setLayoutParams(vlp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(GenreController.arrowPadding, 0, 0, 0);
        textView.setTextAppearance(controller, R.style.VegaPreferenceTextMediumStyle);
        return textView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        TextView text = createTextView();
        text.setText(MediaLibrary.fixEncoding(getGroup(groupPosition).toString()));
        highlightSelection(text, (ArtistGroup) getGroup(groupPosition));
        return text;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        TextView text = createTextView();
        text.setText(MediaLibrary.fixEncoding(getChild(groupPosition, childPosition).toString()));
        highlightSelection(text, (AlbumGroup) getChild(groupPosition, childPosition));
        return text;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only selected items are styled. Views are rebuilt on each call, so unselected ones need no
     * reset. The padding is applied again because the background drawable can replace it.
     */
    private void highlightSelection(View view, Selectable selectable) {
        if (selectable.isSelected()) {
            view.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
            ((TextView) view).setTextColor(Color.WHITE);
            view.setPadding(GenreController.arrowPadding, 0, 0, 0);
        }
    }

}
