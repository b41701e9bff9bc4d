/*
 * Shows one playlist as a vertical list row: a table row with icon and title on top, then optional
 * detail lines and a horizontal line holding duration and size. initViews builds the child views
 * once, and bindPlaylist strips this layout and re-adds only what the given playlist needs, so
 * createView can rebind the same instance to other data. Auto playlists show just the padded
 * creator as the title, the new-playlist sentinel shows its description without an icon, and other
 * playlists show track count, time and size. Static fields shared by all instances track the one
 * focused row and the colors saved before focus, which select and deselect swap.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.Strings;

public class PlaylistRowView extends LinearLayout implements RebindableRow {

    protected static ColorStateList normalTextColors = null;
    protected static Drawable normalBackground = null;
    protected static int focusedTextColor = Color.WHITE;
    protected static int focusedBackground = R.drawable.list_selector_shape_vega_focused;
    /**
     * Set only in select, which first deselects the row held here, so one row at a time carries
     * the focused look.
     */
    protected static PlaylistRowView focusedRow = null;
    protected static ColorStateList subtitleTextColors = null;
    protected static int grayTextColor = Color.LTGRAY;
    protected static int dimTextColor = Color.LTGRAY;
    protected TableLayout tableLayout;
    protected TextView basedOnView;
    protected TextView creatorView;
    protected TextView sizeView;
    protected TextView durationView;
    protected LinearLayout infoLayout;
    protected TextView trackCountView;
    protected ImageView iconView;
    protected TextView titleView;
    protected TableRow row;
    /**
     * Weight 1 lets a left view take the spare width, which pushes the size view to the right
     * edge. This one object is shared by several text views, so a change to it affects all of
     * them.
     */
    protected LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    protected LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    @Override
    public View createView(Object data) {
        // Rebinds this instance and returns it. Data that is not a PlaylistInfo throws
        // ClassCastException.
        return bindPlaylist((PlaylistInfo) data);
    }

    public PlaylistRowView(Context context, PlaylistInfo playlist) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        initViews(context);
        bindPlaylist(playlist);
    }

    /**
     * Must run before bindPlaylist, which uses tableLayout, row and infoLayout. Text views and the
     * icon are kept if they already exist, but the row, table and info containers are rebuilt on
     * each call.
     */
    protected void initViews(Context context) {
        leftParams.gravity = Gravity.FILL_HORIZONTAL;
        leftParams.weight = 1;
        rightParams.gravity = Gravity.RIGHT;
        rightParams.rightMargin = 5;

        removeAllViews();

        if (titleView == null) {
            titleView = ViewFactory.createTextView(context);
            titleView.setTextAppearance(context, R.style.VegaPreferenceTextMediumStyle);
            titleView.setSingleLine(true);
            titleView.setMarqueeRepeatLimit(2);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

        if (iconView == null) {
            iconView = ViewFactory.createImageViewWithResource(context, R.drawable.playlist_android);
            iconView.setPadding(0, 0, 5, 0);
        }

        row = ViewFactory.createTableRow(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        tableLayout = ViewFactory.createTableLayout(context);

        if (durationView == null) {
            durationView = ViewFactory.createTextView(context);
            durationView.setTextColor(grayTextColor);
            durationView.setLayoutParams(leftParams);
        }

        if (sizeView == null) {
            sizeView = ViewFactory.createTextView(context);
            sizeView.setTextColor(grayTextColor);
            sizeView.setLayoutParams(rightParams);
        }

        if (trackCountView == null) {
            trackCountView = ViewFactory.createTextView(context);
            trackCountView.setTextColor(grayTextColor);
            trackCountView.setLayoutParams(leftParams);
            trackCountView.setTypeface(trackCountView.getTypeface(), Typeface.BOLD);
        }

        if (basedOnView == null) {
            basedOnView = ViewFactory.createTextView(context);
            basedOnView.setTextColor(grayTextColor);
            basedOnView.setLayoutParams(leftParams);
            basedOnView.setSingleLine(true);
            basedOnView.setMarqueeRepeatLimit(2);
            basedOnView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

        if (creatorView == null) {
            creatorView = ViewFactory.createTextView(context);
            creatorView.setTextColor(grayTextColor);
            creatorView.setLayoutParams(leftParams);
            creatorView.setSingleLine(true);
            creatorView.setMarqueeRepeatLimit(2);
            creatorView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

        infoLayout = ViewFactory.createLinearLayout(context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The icon sits at index 0 of the row, where bindPlaylist puts it back.
        row.addView(iconView);
        row.addView(titleView);
        tableLayout.addView(row);
    }

    public View bindPlaylist(PlaylistInfo playlist) {
        // Clears children left from the previous bind, because adding a view that still has a
        // parent throws IllegalStateException.
        removeAllViews();
        addView(tableLayout);
        // A sentinel bind may have taken the icon out of the row.
        if (iconView.getParent() == null) {
            row.addView(iconView, 0);
        }
        if (playlist.isAutoPlaylist()) {
            // One line height of padding above and below gives this branch its vertical space,
            // since it adds no detail views.
            titleView.setPadding(0, titleView.getLineHeight(), 0, titleView.getLineHeight());
            titleView.setText(playlist.creator);
            iconView.setImageResource(R.drawable.playlist_android);
        } else {
            titleView.setPadding(0, 0, 0, 0);
            titleView.setText(playlist.name);
            addView(trackCountView);
            // Children are added in order: track count, based-on line, creator line, then the info
            // line. A detail line is skipped when its value is empty.
            setDetailLine(this, basedOnView, Strings.AUTOPLAYLIST_BASED_ON, playlist.basedOn);
            setDetailLine(this, creatorView, Strings.PLAYLIST_BUILD_BY, playlist.creator);
            infoLayout.removeAllViews();
            infoLayout.addView(durationView);
            infoLayout.addView(sizeView);
            addView(infoLayout);
            // The sentinel is matched by identity. The removed icon is added back to the row at
            // the start of the next bind.
            if (playlist == PlaylistInfo.newPlaylistSentinel()) {
                row.removeView(iconView);
                durationView.setText(playlist.description);
                // The size and track views stay in the layout, so their text is cleared to hide
                // values left from the previous bind.
                sizeView.setText("");
                trackCountView.setText("");
            } else {
                iconView.setImageResource(R.drawable.playlist_astro);
                durationView.setText(Strings.TOTAL_TIME + ": " + TimeFormatter.format(playlist.totalTime));
                sizeView.setText(StringUtils.formatSize(playlist.sizeBytes));
                // A count of 12 shows as Strings.TRACKS, then ": 12".
                trackCountView.setText(Strings.TRACKS + ": " + Integer.toString(playlist.trackCount));
            }
        }
        return this;
    }

    private void setDetailLine(ViewGroup row, TextView textView, String pattern, String value) {
        // Checks null before the emptiness test. The value fills the pattern through
        // String.format, so the pattern is expected to hold one format argument.
        if ((value != null) && !StringUtils.isEmpty(value)) {
            textView.setText(String.format(pattern, value));
            row.addView(textView);
        }
    }

    protected void setTextColors(ColorStateList colors) {
        this.sizeView.setTextColor(colors);
        this.durationView.setTextColor(colors);
        this.trackCountView.setTextColor(colors);
        this.basedOnView.setTextColor(colors);
        this.creatorView.setTextColor(colors);
    }

    protected void setTextColor(int color) {
        this.sizeView.setTextColor(color);
        this.durationView.setTextColor(color);
        this.trackCountView.setTextColor(color);
        this.basedOnView.setTextColor(color);
        this.creatorView.setTextColor(color);
    }

    /**
     * Returning early when already focused keeps the saved colors from being overwritten with
     * focused ones.
     */
    public void select() {
        if (focusedRow == this) {
            return;
        }
        // Saved from this row before any change. The previous row's deselect then restores its
        // title and background from these values.
        normalTextColors = titleView.getTextColors();
        normalBackground = getBackground();
        if (focusedRow != null) {
            focusedRow.deselect();
        }

        setBackgroundResource(focusedBackground);
        titleView.setTextColor(focusedTextColor);
        focusedRow = this;
        
        // Read only after the previous row has been deselected, so that row restores the subtitle
        // colors it saved before they are replaced here.
        subtitleTextColors = sizeView.getTextColors();
        setTextColor(dimTextColor);
    }

    protected void deselect() {
        setBackgroundDrawable(normalBackground);
        // Uses focusedRow's title. select calls this only on focusedRow, so that title is this
        // row's own.
        focusedRow.titleView.setTextColor(normalTextColors);
        setTextColors(subtitleTextColors);
    }
}
