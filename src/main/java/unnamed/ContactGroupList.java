/*
 * Refills the adapter's items with contact groups. It picks the groups URI and name column for the
 * running Android version and queries them through the main activity. Each group with a non-empty
 * name becomes an id-and-name entry, and the result is sorted.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.util.Log;
import android.widget.ListView;

import com.selrizo.MainActivity;

import java.util.Collections;

public class ContactGroupList extends ContactListAdapter {
	
	public ContactGroupList(GroupListView view, Context context,ListView plv) {
		super(view,context, plv);
	}

	@Override
	public void populateItems() {
		
		// Clearing first lets repeated calls rebuild the list instead of appending duplicates.
		if (!items.isEmpty())
		{
			items.clear();		
		}				
		
		Uri groupUri = null;
		String colname = "title";
		
		String version = DeviceInfo.getAndroidVersion();
		
		Log.i("SELRIZO","Version: " + version);
		
		// Only these two versions read the old Contacts groups table with its People.NAME column;
		// every other version reads the "title" column from ContactsContract.Groups.
		if (version.equals("1.5") || version.equals("1.6")){
			colname = Contacts.People.NAME;
			groupUri = Contacts.Groups.CONTENT_URI;
		}
		else
		{
			// ContactsContract is looked up by reflection so the class still loads on 1.5/1.6
			try {
				Class groupClass = Class.forName("android.provider.ContactsContract$Groups");
				
				groupUri = (Uri) (groupClass.getField("CONTENT_URI").get(null));
			} catch (ClassNotFoundException e) {
				CrashReporter.report(e);
			} catch (NoSuchFieldException e) {
				CrashReporter.report(e);
			} catch (IllegalAccessException e) {
				CrashReporter.report(e);
			}

		}
				
		Log.i("SELRIZO",groupUri.toString());
		Cursor c = MainActivity.instance.managedQuery(groupUri,null, null, null, null);

		if (c.moveToFirst()) {
			
			int colid = c.getColumnIndex("_id");
			
			int namecol = c.getColumnIndex(colname);

			do {
				String personName = c.getString(namecol);

				Log.d("SELRIZO", "group id: " + c.getString(colid));

				int id = c.getInt(colid);
				
				// Groups with an empty name are skipped, although their ids were already logged
				// above.
				if (!StringUtils.isEmpty(personName)) {
					this.items.add(new ContactEntry(id, personName));
				}

			} while (c.moveToNext());
		}

		c.close();

		// The order comes from ContactEntry's own comparison, because Collections.sort uses the
		// elements' natural ordering.
		Collections.sort(this.items);
	}

}
