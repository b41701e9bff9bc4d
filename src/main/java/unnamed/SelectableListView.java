/*
 * A searchable list that answers a long press on any item by posting the one-item menu dialog to
 * the activity's UI thread; returning true consumes the press, so no further long-click handling
 * follows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.selrizo.gui.musicbrowser.SelectableBrowserActivity;

public class SelectableListView extends SearchableListView
  implements AdapterView.OnItemLongClickListener
{
  final SelectableBrowserActivity activity;

  public SelectableListView(SelectableBrowserActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    setOnItemLongClickListener(this);
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    activity.runOnUiThread(new MenuDialogRunnable(SelectableListView.this));
    return true;
  }
}
