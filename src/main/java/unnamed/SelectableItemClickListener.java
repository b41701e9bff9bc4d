/*
 * Flips the clicked item's selection and redraws the activity's list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrizo.gui.musicbrowser.SelectableBrowserActivity;

public class SelectableItemClickListener implements AdapterView.OnItemClickListener {

    final SelectableBrowserActivity activity;

    public SelectableItemClickListener(SelectableBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's items must implement Selectable.
        Selectable selectable = (Selectable) parent.getAdapter().getItem(position);
        selectable.setSelected(!selectable.isSelected());
        // Rebuilds the visible rows, so the highlight follows the new state.
        activity.listView.invalidateViews();
    }
}
