/*
 * AlertDialog subclass that restyles its own view tree each time it is shown. The constructors
 * make the window background transparent. show() then calls applyStyle, which walks every
 * descendant of view 16908290 through ViewTreeIterator and passes each one to styleView along with
 * its visit position. The button helpers wire clicks back to this dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrizo.R;

import java.util.Iterator;

public class StyledDialog extends AlertDialog {
    /**
     * Frame background drawn on the first view; the three-argument constructor replaces it.
     */
    private int backgroundResId = R.drawable.des_background_vega_dialog;
    private Context context;

    protected StyledDialog(Context context) {
        super(context);
        this.context = context;
        applyWindowStyle();
    }

    protected StyledDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        applyWindowStyle();
    }

    protected StyledDialog(Context context, int theme, int backgroundResId) {
        super(context, theme);
        this.context = context;
        applyWindowStyle();
        this.backgroundResId = backgroundResId;
    }

    private void applyWindowStyle() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void show() {
        // Styling runs after super.show() so that the lookup in getChildViews sees the dialog's
        // built views.
        super.show();
        applyStyle();
    }

    public void applyStyle() {
        int index = 0;
        // The loop body is empty: the update clause styles each view with a running index, so the
        // first view visited gets 0.
        for (Iterator i = getChildViews(16908290); i.hasNext(); styleView((View) i.next(), index++))
            ;
    }

    // The first view is the dialog frame; buttons and plain containers below it are restyled
    private void styleView(View v, int index) {
        if (v != null) {
            if (index == 0) {
                v.setBackgroundResource(backgroundResId);
                android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
                Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                // Width becomes the shorter screen side in either orientation, e.g. 480 on a
                // 480x800 display.
                lp.width = width >= height ? height : width;
                v.setLayoutParams(lp);
                v.setPadding(12, 8, 12, 8);
            } else if ((v instanceof Button) && !(v instanceof CompoundButton)) {
                v.setBackgroundResource(R.drawable.btn_default_vega);
                v.setPadding(0, -5, 0, 0);
                ((Button) v).setTextAppearance(getContext(), R.style.VegaButtonTextStyle);
            } else if (!(v instanceof TextView) && !(v instanceof Button) && !(v instanceof ImageButton) && !(v instanceof ImageView)) {
                // Remaining containers and other non-text, non-image views lose their background
                // so the frame shows through.
                v.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    public void setCancelButton(Button button) {
        button.setOnClickListener(new CancelClickListener(this));
    }


    public void setDismissButton(Button button) {
        button.setOnClickListener(new DismissButtonClickListener(this));
    }

    public Iterator getChildViews(int viewId) {
        // A missing id gives a null parent, which makes ViewTreeIterator throw.
        ViewGroup parent = (ViewGroup) findViewById(viewId);
        return new ViewTreeIterator(parent);
    }
}
