/*
 * A contact list view whose adapter is replaced by a ContactGroupList after the parent constructor
 * has installed its contact adapter.
 */
package unnamed;

import android.content.Context;

import com.selrizo.gui.assigncontact.GroupsActivity;

public class GroupListView extends ContactListView
{
  final GroupsActivity activity;
  public GroupListView(GroupsActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
    this.setAdapter(new ContactGroupList(this, context, this));
  }
}
