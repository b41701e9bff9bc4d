/*
 * Highlights the row that gets focus through keyboard-style selection, but only when its item is
 * selected. The previously highlighted row goes back to the pressed background. Padding is applied
 * again after every background change, because a background resource can replace the view's
 * padding, which would shift the text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrizo.R;
import com.selrizo.gui.musicbrowser.GenreController;

public class GenreItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final GenreController controller;
    /**
     * The row last given the long-press background, or null.
     */
    View selectedView;

    public GenreItemSelectedListener(GenreController controller) {
        this.controller = controller;
        this.selectedView = null;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
            selectedView.setPadding(GenreController.arrowPadding, 0, 0, 0);
        }
        // The adapter's items must implement Selectable.
        if (((Selectable) parent.getAdapter().getItem(position)).isSelected()) {
            v.setBackgroundResource(R.drawable.list_selector_background_longpress);
            selectedView = v;
            selectedView.setPadding(GenreController.arrowPadding, 0, 0, 0);
        } else {
            selectedView = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }
}
