/*
 * Builds one list row holding a labelled checkbox and a move icon inside an inner horizontal
 * layout. It forwards checked-state queries and listener registration to that checkbox. The layout
 * params for the checkbox and the icon are static, so every row shares the same two objects.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrizo.R;

public class CheckableReorderRow extends LinearLayout {

    /**
     * Shared by all rows. Weight 1 lets the checkbox take whatever width the icon leaves, so the
     * icon stays at the right edge. Changing a field here changes every row at once.
     */
    protected static LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    protected static LinearLayout.LayoutParams moveIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    static {
        checkBoxParams.gravity = Gravity.FILL_HORIZONTAL;
        checkBoxParams.weight = 1;
        
        moveIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        moveIconParams.rightMargin = 5;
    }

    private CheckBox checkBox;
    private ImageView moveIcon;
    
    public CheckableReorderRow(Context context, String label, boolean checked) {
        super(context);
        
        setGravity(Gravity.BOTTOM);
        setOrientation(LinearLayout.HORIZONTAL);
        
        moveIcon = ViewFactory.createImageView(getContext());
        moveIcon.setLayoutParams(moveIconParams);
        moveIcon.setImageResource(R.drawable.ic_mp_move);
        // The move icon built in PlaylistItemAdapter gets the same fixed id.
        moveIcon.setId(123123123);
        
        checkBox = ViewFactory.createCheckBox(getContext());
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setText(label);
        checkBox.setChecked(checked);

        LinearLayout layout = ViewFactory.createLinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        layout.addView(checkBox);
        layout.addView(moveIcon);
        addView(layout);
    }
    
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
    
    /**
     * Compares by identity, so one listener set on several rows can tell which row's checkbox
     * fired the change.
     */
    public boolean isOwnCheckBox(CompoundButton buttonView) {
        return buttonView == checkBox;
    }
    
    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
