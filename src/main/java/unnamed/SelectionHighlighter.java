/*
 * Keeps at most one row highlighted as the focused selection: each new selection first resets the
 * view highlighted before, then highlights the new row only if its Selectable item is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrizo.R;
import com.selrizo.gui.musicbrowser.SelectableBrowserActivity;

public class SelectionHighlighter implements AdapterView.OnItemSelectedListener
{
  final SelectableBrowserActivity activity;
  /**
   * The row that last got the long-press background, or null; it is reset to the pressed shape,
   * not to the background it had before.
   */
  View selectedView;

  public SelectionHighlighter(SelectableBrowserActivity activity)
  {
    this.activity = activity;
    this.selectedView = null;
  }

  @Override
  public void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    if (this.selectedView != null)
    {
      this.selectedView.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
      this.selectedView = null;
    }
    if (!((Selectable)parent.getAdapter().getItem(position)).isSelected())
      return;
    view.setBackgroundResource(R.drawable.list_selector_background_longpress);
    this.selectedView = view;
  }

  @Override
  public void onNothingSelected(AdapterView parent)
  {
  }
}
