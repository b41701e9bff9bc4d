/*
 * Handles a choice in the contacts dialog. Only option index 0 does anything: it opens search on
 * the activity's list view; other indexes are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.assigncontact.ContactsActivity;

public class ContactsDialogListener
  implements android.content.DialogInterface.OnClickListener
{
  final ContactsActivity activity;
  
  public ContactsDialogListener(ContactsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch(which)
    {
      case 0:
        activity.listView.showSearch();
    }
  }
}
