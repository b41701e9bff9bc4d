/*
 * ProgressDialog restyled each time show() runs. Views yielded by a ViewTreeIterator over
 * android.R.id.content are visited in order. The first gets the dialog background, a width of 80%
 * of the shorter display side and 8-pixel padding. Later views other than text, button and image
 * views get a transparent background. Unlike BackgroundDialog, the window background is not
 * changed here.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;

import java.util.Iterator;

public class VegaProgressDialog extends ProgressDialog {

    private int backgroundResId = R.drawable.des_background_vega_dialog;

    public VegaProgressDialog(Context context) {
        super(context);
    }

    public VegaProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Styling must come after super.show(), which creates the views being restyled.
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
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

                // 80% of the shorter screen side
                int width = MainActivity.getDisplayMetrics().widthPixels;
                int height = MainActivity.getDisplayMetrics().heightPixels;
                layoutParams.width = width >= height ? height : width;
                // The cast truncates: on a 1080x1920 display the shorter side, 1080, gives 864
                // pixels.
                layoutParams.width = (int) (layoutParams.width * 0.8);
                child.setLayoutParams(layoutParams);

                child.setPadding(8, 8, 8, 8);

            } else {
                if (child instanceof TextView || child instanceof Button || child instanceof ImageButton || child instanceof ImageView) {
                    // these keep their own backgrounds
                } else {
                    // A ColorDrawable with color 0 is fully transparent, so the first view's
                    // background shows through.
                    child.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
        }
    }

    public Iterator childrenOf(int contentResourceId) {
        ViewGroup viewGroup = (ViewGroup) findViewById(contentResourceId);
        return new ViewTreeIterator(viewGroup);
    }
}
