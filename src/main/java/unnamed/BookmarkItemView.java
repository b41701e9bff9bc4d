/*
 * Builds a vertical view for one bookmark: a horizontal row with a left and a right text, then a
 * bold title, then a smaller subtitle. The constructor creates the views before laying them out,
 * because layoutViews reads every field that createViews fills. Callers set the texts through bind
 * or bindWithState.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.R;

public class BookmarkItemView extends LinearLayout {
    TextView title;
    TextView subtitle;
    LinearLayout row;
    TextView left;
    TextView right;


    public BookmarkItemView(Context context) {
        super(context);
        createViews(context);
        layoutViews();
    }

    private void layoutViews() {
        // 1 is vertical, so children stack in the order they are added below: row, then title,
        // then subtitle.
        setOrientation(1);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; this one params object is shared
        // by the row, the title and the subtitle.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(3, 0, 3, 0);
        row.setOrientation(0);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(-2, -2);
        leftParams.setMargins(0, 0, 3, 0);
        // Gravity 3 is left and 5 is right; weight 1 gives the left text all width the right text
        // leaves, which pushes the right text to the end.
        leftParams.gravity = 3;
        leftParams.weight = 1.0F;
        left.setLayoutParams(leftParams);
        row.addView(left);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(-2, -2);
        rightParams.setMargins(3, 0, 0, 0);
        rightParams.gravity = 5;
        right.setLayoutParams(rightParams);
        row.addView(right);
        row.setLayoutParams(params);
        addView(row);
        title.setLayoutParams(params);
        addView(title);
        subtitle.setLayoutParams(params);
        addView(subtitle);
    }

    private void createViews(Context context) {
        title = new TextView(context);
        title.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        subtitle = new TextView(context);
        subtitle.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
        // getTextSize() is in pixels, so the reduced size is set in pixels too
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitle.getTextSize() * 0.8F);
        row = new LinearLayout(context);
        left = new TextView(context);
        left.setTextAppearance(getContext(), R.style.VegaPreferenceTextMediumStyle);
        right = new TextView(context);
        right.setTextAppearance(getContext(), R.style.VegaPreferenceTextMediumStyle);
    }

    public void bind(String title, String left, String right, String subtitle) {
        bindWithState(title, left, right, subtitle, false);
    }

    public void bindWithState(String title, String left, String right, String subtitle,
                              boolean disabled) {
        // Disabling only goes one way: passing false never re-enables, so a view disabled once
        // stays disabled through later binds.
        if (disabled)
            setEnabled(false);
        this.title.setText(title);
        this.left.setText(left);
        this.right.setText(right);
        this.subtitle.setText(subtitle);
    }
}
