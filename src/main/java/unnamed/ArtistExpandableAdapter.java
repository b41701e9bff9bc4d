/*
 * Backs a two-level expandable list of artists and their albums, with selection highlighting. The
 * constructor reads every artist into AlbumGroup objects at once. Each group's albums are queried
 * lazily the first time getChild, getChildrenCount or a listener calls loadChildren, and are then
 * cached on the group. Row views are built fresh on every call rather than recycled. Each row's
 * highlight is drawn from the Selectable state that the click and expand listeners change.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.gui.musicbrowser.ArtistController;

import java.util.LinkedList;
import java.util.List;

public class ArtistExpandableAdapter extends BaseExpandableListAdapter {

    final ArtistController controller;
    private Cursor cursor;

    /**
     * Shared no-cover image used for every album that has no art, and passed along when art is
     * looked up.
     */
    private final BitmapDrawable placeholder;
    /**
     * Artist groups in cursor order; the list positions double as group ids.
     */
    private List items = new LinkedList();

    public ArtistExpandableAdapter(ArtistController controller) {
        this.controller = controller;
        // The empty string is passed as the query argument; a null cursor leaves the list empty.
        cursor = MediaLibrary.queryArtists("", controller);

        Resources resources = controller.getApplicationContext().getResources();
        BitmapFactory.Options options = new DecodeOptions();
        Bitmap original = BitmapFactory.decodeResource(resources, R.drawable.album_no_cover, options);
        placeholder = new BitmapDrawable(original);

        if (cursor != null) {
            try {

                while (cursor.moveToNext()) {
                    // Columns 0, 1 and 2 are read as long, string and int to build each group.
                    AlbumGroup artistGroup = new AlbumGroup(cursor.getLong(0), cursor.getString(1), cursor
                            .getInt(2));
                    items.add(artistGroup);
                }
            } catch (RuntimeException err) {
                CrashReporter.report(err, true);
                throw err;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and affect the adapter's groups.
     */
    public static List getItems(ArtistExpandableAdapter adapter) {
        return adapter.items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        AlbumGroup ig = (AlbumGroup) items.get(groupPosition);
        loadChildren(ig);
        return ig.getTrack(childPosition);
    }

    /**
     * Runs the album query at most once per group, since later calls find tracks non-null. A null
     * cursor still stores an empty list, so the query is not retried.
     */
    public void loadChildren(AlbumGroup artistGroup) {
        if (artistGroup != null && artistGroup.tracks == null) {
            List children = new LinkedList();

            Cursor cursor1 = MediaLibrary.queryAlbumsByArtist(artistGroup.id, controller);
            if (cursor1 != null) {
                while (cursor1.moveToNext()) {
                    // Columns 2 and 3 are read as strings and columns 0 and 4 as longs; every
                    // album starts unselected.
                    AlbumItem track = new AlbumItem(cursor1.getString(2), cursor1.getString(3), cursor1.getLong(0),
                            cursor1.getLong(4));
                    track.setSelected(false);
                    children.add(track);
                }
                CursorUtils.closeQuietly(cursor1);
            }

            artistGroup.tracks = children;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null group counts as zero children; otherwise this call also triggers the lazy album
        // load.
        int count = 0;
        AlbumGroup artistGroup = (AlbumGroup) items.get(groupPosition);
        if (artistGroup != null) {
            loadChildren(artistGroup);
            count += artistGroup.tracks.size();
        }

        return count;
    }

    /**
     * Builds a full-width row of fixed height UiHelper.defaultSize, with text left-aligned and the
     * given left padding.
     */
    public TextView createTextView(int padding) {

        AbsListView.LayoutParams vlp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiHelper.defaultSize);
        TextView textView = ViewFactory.createTextView(controller);
        textView.setLayoutParams(vlp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(padding, 0, 0, 0);
        textView.setTextAppearance(controller, R.style.VegaPreferenceTextMediumStyle);
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call creates a new row.
        return createChildRow(groupPosition, childPosition, AppConstants.getAnyContext());
    }

    /**
     * createChildText runs before createCoverView because getChild loads the group's tracks, and
     * createCoverView reads tracks directly.
     */
    public View createChildRow(int groupPosition, int childPosition, Context context) {

        LinearLayout row = ViewFactory.createLinearLayout(context);
        TextView text = createChildText(groupPosition, childPosition);
        // The square cover and the row share this height, e.g. a 20 px line height gives
        // (int)(46.0) = 46 px.
        int height = (int) (text.getLineHeight() * 2.3d);
        ImageView cover = createCoverView(groupPosition, childPosition);

        // Add album art on child.
        row.addView(cover);
        // addView converts the child's layout params to LinearLayout.LayoutParams, which makes
        // this cast valid.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cover.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;

        row.addView(text);
        layoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        controller.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The text fills the rest of the screen width, e.g. 1080 px wide minus 46 leaves 1034 px.
        layoutParams.width = displayMetrics.widthPixels - height;
        layoutParams.height = height;
        return row;
    }

    /**
     * Chooses between the placeholder and looked-up album art for one album row.
     */
    public ImageView createCoverView(int groupPosition, int childPosition) {

        boolean bitmapNotFound = false;
        AlbumGroup artistGroup = (AlbumGroup) this.items.get(groupPosition);

        // Create child album art image.
        ImageView cover = ViewFactory.createImageView(AppConstants.getAnyContext());

        String albumName = null;
        String path = null;
        long id = 0;
        AlbumItem track = (AlbumItem) artistGroup.tracks.get(childPosition);
        if (track != null) {

            albumName = track.getName();
            path = track.getPath();
            id = track.getId();

            // A missing or empty album name forces the placeholder even when a path exists.
            if (albumName == null || albumName.equals("")) {
                bitmapNotFound = true;
            }
        }

        // For the placeholder, it is set as the background and the image is cleared; otherwise art
        // is looked up by album id.
        if (bitmapNotFound || path == null || path.length() == 0) {
            cover.setBackgroundDrawable(placeholder);
            cover.setImageDrawable(null);
            return cover;
        }

        Drawable drawable = MediaLibrary.getAlbumArt(AppConstants.getAnyContext(), id, placeholder);
        cover.setImageDrawable(drawable);
        return cover;
    }

    public TextView createChildText(int groupPosition, int childPosition) {

        TextView text = createTextView(10);
        text.setText(MediaLibrary.fixEncoding(getChild(groupPosition, childPosition).toString()));
        // getChild is called twice here; after the first call the tracks are cached, so no second
        // query runs.
        highlightSelection(null, text, (AlbumItem) getChild(groupPosition, childPosition));
        text.setGravity(Gravity.CENTER_VERTICAL);
        // Two fixed lines match the 2.3-line row height set in createChildRow.
        text.setLines(2);
        return text;
    }


    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition < 0)
            return items.get(0);

        if (groupPosition >= getGroupCount())
            return items.get(getGroupCount() - 1);

        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        int count = items.size();
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Group rows use ArtistController.arrowPadding as left padding, where child rows use 10.
        TextView text = createTextView(ArtistController.arrowPadding);
        text.setText(MediaLibrary.fixEncoding(getGroup(groupPosition).toString()));
        highlightSelection(text, null, (AlbumGroup) getGroup(groupPosition));
        return text;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only selected items are styled; unselected rows keep the defaults from createTextView
     * because views are never reused. Exactly one of the two views is non-null at each call site.
     */
    private void highlightSelection(View groupView, View childView, Selectable selectable) {

        if (selectable.isSelected()) {

            if (childView != null) {
                applyHighlight(childView, 10);
            }

            if (groupView != null) {
                applyHighlight(groupView, ArtistController.arrowPadding);
            }
        }
    }

    /**
     * Setting a background can replace the view's padding, so the left padding is applied again
     * afterwards.
     */
    private void applyHighlight(View view, int arrowPadding) {
        view.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
        ((TextView) view).setTextColor(Color.WHITE);
        view.setPadding(arrowPadding, 0, 0, 0);
    }

}
