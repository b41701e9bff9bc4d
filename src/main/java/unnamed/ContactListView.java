/*
 * A searchable list that installs its own ContactListAdapter and takes the remaining vertical
 * space of a LinearLayout.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class ContactListView extends SearchableListView
{
  Context context;

  public ContactListView(Context context)
  {
    super(context);
    this.context = context;
    setAdapter(new ContactListAdapter(this, context, this));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.FILL_VERTICAL;
    // A height of 0 with weight 1 makes the parent give the list the leftover space rather than
    // sizing it to its content.
    lp.height = 0;
    lp.weight = 1;
    setLayoutParams(lp);
  }
}
