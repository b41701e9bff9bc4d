/*
 * Shows a FileItem as a horizontal row with an icon and a single-line marquee title. The icon and
 * text views are created on the first bind and reused afterwards. Because later binds only change
 * their content, createView can rebind the same row to another item through RebindableRow. Layout
 * params are static and shared by every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.components.options.Options;

public class ItemRowView extends LinearLayout implements RebindableRow {
    /**
     * -2 is WRAP_CONTENT; the title's weight of 1 makes it take the width left after the icon and
     * its margins.
     */
    private static LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
    private static LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
    private TextView titleView = null;
    private ImageView iconView = null;
    private Drawable defaultBackground;

    static {
        iconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        iconParams.setMargins(10, 0, 10, 0);
        textParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        textParams.setMargins(0, 10, 0, 10);
        textParams.weight = 1.0F;
    }

    @Override
    public View createView(Object o) {
        // Rebinds this row instead of building a new view; o must be a FileItem, or the cast
        // fails.
        return bindItem((FileItem)o);
    }

    public ItemRowView(Context context, FileItem item) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // bindItem must run before addView because it creates iconView and titleView.
        bindItem(item);
        addView(iconView);
        addView(titleView);
        // Saved after setup so callers can restore the background after changing it.
        defaultBackground = getBackground();
    }

    public String getTitle() { return titleView.getText().toString(); }

    public View bindItem(FileItem item) {
        setTitleText(item.getName());
        // The item's rank is used as a drawable resource id.
        setIcon(item.getRank());
        // Only non-folder items, and only in customize mode with showImagesOfFiles set, replace
        // the rank icon with the item's own icon.
        if(!(item instanceof FolderItem) && MainActivity.isCustomizeMode && Options.showImagesOfFiles)
            iconView.setImageDrawable(item.getIcon());
        return this;
    }

    private void setIcon(int resource) {
        if(iconView == null) {
            iconView = ViewFactory.createImageViewWithResource(getContext(), resource);
            iconView.setLayoutParams(iconParams);
            return;
        } else {
            iconView.setImageResource(resource);
            return;
        }
    }

    private void setTitleText(String s) {
        if(titleView == null) {
            titleView = ViewFactory.createTextView(getContext());
            titleView.setLayoutParams(textParams);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Marquee ellipsizing works only on single-line text.
            titleView.setSingleLine(true);
            titleView.setTextAppearance(getContext(), R.style.VegaPreferenceTextMediumStyle);
        }
        // Titles are passed through MediaLibrary.fixEncoding before they are shown.
        titleView.setText(MediaLibrary.fixEncoding(s));
    }

    public Drawable getDefaultBackground() { return defaultBackground; }

    public void setTitleColor(int c) { titleView.setTextColor(c); }
}
