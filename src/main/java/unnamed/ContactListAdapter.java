/*
 * Lists the device's contacts that have a non-empty display name, sorted, and holds one selected
 * entry. populateItems refills the shared item list from the contacts provider; getView then
 * builds or recycles a row for each position, and bindRow resets that row's colour and background.
 * reset empties the list and clears the selection.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Contacts;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selrizo.MainActivity;
import com.selrizo.Strings;

import java.util.Collections;

public class ContactListAdapter extends FilterableListAdapter
{
  final ContactListView owner;
  public ContactEntry selected;

  public void reset()
  {
    items.clear();
    selected = null;
  }
  
  public ContactEntry getSelected()
  {
    return selected;
  }

  public ContactListAdapter(ContactListView contactList, Context context, ListView listView)
  {
    super(context, listView);
    owner = contactList;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = null;
    // There are three cases. An empty or null list gives one "no items" text row, and a position
    // past the end gives a blank placeholder. Otherwise a contact row is built or recycled.
    if (items != null && items.size() != 0) 
    {
      if (position < items.size())
      {
        ContactEntry entry = (ContactEntry) items.get(position);
        // Only a recycled ContactRowView can be rebound in place; any other recycled view, such as
        // the placeholder, is replaced with a new row.
        if (convertView == null || !(convertView instanceof ContactRowView)) 
        {
         view = createRow(entry);
        }
        else 
        {
          view = ((ContactRowView) convertView).bindEntry(entry);
        }
      } else {
        view = new View(owner.getContext());
      }
    } else {
      view = ViewFactory.createTextViewWithText(owner.getContext(), Strings.NO_ITEMS);
    }
    bindRow(view, position);
    return view;
  }
  private View createRow(ContactEntry entry)
  {
    return new ContactRowView(owner.getContext(), entry);
  }
  private void bindRow(View view, int position)
  {
    if (items == null || position >= items.size()) {
      return;
    }
    Object item = items.get(position);
    if (item instanceof ContactEntry) {
      ContactEntry entry = (ContactEntry) item;
      ((ContactRowView) view).setTextColor(Color.WHITE);
      // Restores the background saved when the row was built, so recycled rows look alike.
      view.setBackgroundDrawable(((ContactRowView) view).getSavedBackground());
    }
  }
  @Override
  public void populateItems()
  {
    if (!items.isEmpty()) 
    {
      items.clear();
    }
    
    Uri people=null;
    
    String version = DeviceInfo.getAndroidVersion();
    Log.i("SELRIZO", "Version: "+version);
    
    // Only the exact strings 1.5 and 1.6 select the legacy People table; any other version string
    // uses the newer contacts URI.
    if(version.equals("1.5")||version.equals("1.6"))
    {
      people = Contacts.People.CONTENT_URI;
    } else {
      people = Uri.parse("content://com.android.contacts/contacts");
    }
    
    Log.i("SELRIZO", people.toString());

    String[] projection = new String[] { // 
          "_id", // 0
          "display_name" // 1
    };
    
    // Needs MainActivity.instance to be set already, and the cursor is managed by that activity.
    Cursor c = MainActivity.instance.managedQuery(people, projection, null, null, null);
    
    if (c.moveToFirst()) 
    {
      int idColumn = c.getColumnIndex("_id");
      int displayNameColumn = c.getColumnIndex("display_name");
      do 
      {
        String name = c.getString(displayNameColumn);
        int id = c.getInt(idColumn);
        // Entries with an empty name are dropped, so the list can be shorter than the cursor.
        if (!StringUtils.isEmpty(name)) 
        {
          items.add(new ContactEntry(id, name));
        }
      }
      while (c.moveToNext());
    }
    
    c.close();
    Collections.sort(items);
  }
}
