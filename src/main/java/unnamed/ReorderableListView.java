/*
 * Touch-reorderable list view over a list supplied by the caller. PlaylistItemAdapter draws the
 * list's entries and ListReorderListener moves them, and both hold the same list.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.selrizo.gui.components.TouchInterceptor;

import java.util.List;

public class ReorderableListView extends TouchInterceptor {

    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    ListAdapter adapter = null;

    public ReorderableListView(final Context context, final List items) {
        super(context, null);
        
        // Every row the adapter builds shares these two objects, so changes here apply to all
        // rows. Weight 1 on the text pushes the icon to the right.
        iconParams.topMargin = 1;
        iconParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        iconParams.bottomMargin = 5;
        textParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        textParams.weight = 1;
        textParams.bottomMargin = 3;
        
        final ListReorderListener listener = new ListReorderListener(this, items);
        adapter = new PlaylistItemAdapter(this, items, context);
        setAdapter(adapter);
        setOnItemMoveListener(listener);
    }
}
