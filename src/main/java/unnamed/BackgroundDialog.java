/*
 * Dialog whose window background is made transparent when it is built and whose content views are
 * restyled each time show() runs. The first view yielded by a ViewTreeIterator over
 * android.R.id.content gets the dialog background drawable. Every later view gets a transparent
 * background (Buttons and EditTexts excepted) and fixed padding.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selrizo.R;

import java.util.Iterator;

/**
 * Dialog that by default styles itself as vega-dialog
 */
public class BackgroundDialog extends Dialog {

    /**
     * Drawable for the first content view; the three-argument constructor replaces it after
     * clearing the window background.
     */
    private int backgroundResId = R.drawable.des_background_vega_dialog;

    public BackgroundDialog(Context context) {
        super(context);
        clearWindowBackground();
    }

    protected BackgroundDialog(Context context, int theme) {
        super(context, theme);
        clearWindowBackground();
    }

    protected BackgroundDialog(Context context, int theme, int backgroundResId) {
        super(context, theme);
        clearWindowBackground();
        this.backgroundResId = backgroundResId;
    }

    private void clearWindowBackground() {
        // Color 0 is fully transparent, so only the drawable set on the first content view shows
        // as the dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void show() {
        // The views exist only after super.show() has run, so styling must come after it.
        super.show();
        styleViews();
    }

    public void styleViews() {
        int index = 0;
        for (Iterator run = childrenOf(android.R.id.content); run.hasNext(); index++) {
            View child = (View) run.next();
            styleView(child, index);
        }
    }

    private void styleView(View child, int index) {
        if (child != null) {
            if (index == 0) {
                child.setBackgroundResource(backgroundResId);
            } else {
                if (!(child instanceof Button || child instanceof EditText)) {
                    child.setBackgroundDrawable(new ColorDrawable(0));
                }
                child.setPadding(12, 8, 12, 8);
            }
        }
    }

    public Iterator childrenOf(int contentResourceId) {
        ViewGroup viewGroup = (ViewGroup) findViewById(contentResourceId);
        return new ViewTreeIterator(viewGroup);
    }
}
