/*
 * Highlights the row that gets focus through keyboard-style selection, but only when its item is
 * selected. When focus moves on, the row that was highlighted before goes back to the pressed
 * background that selected items use.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrizo.R;
import com.selrizo.gui.musicbrowser.ArtistController;

public class ArtistItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final ArtistController controller;
    /**
     * The last row given the long-press background, or null if the last focused item was not
     * selected.
     */
    View selectedView;

    public ArtistItemSelectedListener(ArtistController controller) {
        this.controller = controller;
        this.selectedView = null;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
        }
        // The adapter's items must implement Selectable for this cast to work.
        if (((Selectable) parent.getAdapter().getItem(position)).isSelected()) {
            v.setBackgroundResource(R.drawable.list_selector_background_longpress);
            selectedView = v;
        } else {
            selectedView = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }
}
