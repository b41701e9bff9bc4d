/*
 * Lets a recycled row view produce the view for another model.
 */
package unnamed;

import android.view.View;

public interface RebindableRow {
    View createView(Object model);
}
