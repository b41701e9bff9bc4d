/*
 * Shows a contact list and, when a row is clicked, sets the audio file named in the launching
 * intent as that contact's ringtone, then finishes with the contact's display name or with a
 * cancel result. onCreate reads the file path, lets initialize build the list view (GroupsActivity
 * supplies a group list there), and registers this object for clicks, selection and long clicks. A
 * click first records the row as the adapter's selected entry, then looks up the file's MediaStore
 * audio id and writes the resulting content URI into the contact's ringtone column. The selected
 * entry is kept on the adapter and read by every later step.
 */
package com.selrizo.gui.assigncontact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.Strings;

import unnamed.ContactEntry;
import unnamed.ContactListAdapter;
import unnamed.ContactListView;
import unnamed.ContactRingtoneTools;
import unnamed.ContactsDialogListener;
import unnamed.DeviceInfo;
import unnamed.Dialogs;

public class ContactsActivity extends SelriZoActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Built from class.toString(), so each key starts with "class " and the full class name;
	 * ContactsTabActivity and GroupsActivity use these same constants.
	 */
	public static final String EXTRA_FILE_TO_ASSIGN = ContactsActivity.class.toString() + ".FILE_TO_ASSIGN";
	public static final String EXTRA_CONTACT_TO_ASSIGN = ContactsActivity.class.toString() + ".CONTACT_TO_ASSIGN";

	public ContactListView listView;
	
	protected String filePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initialize has to run before setupListView and the layout code, since both use the
		// listView it creates.
		initialize();
		
		Intent intent = getIntent();

		// Without the extra, filePath stays null and any click then ends in cancelSelection.
		if (intent.hasExtra(EXTRA_FILE_TO_ASSIGN))
			filePath = intent.getStringExtra(EXTRA_FILE_TO_ASSIGN);
		else
			filePath = null;
		
		setupListView();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(listView);
		
		setContentView(layout);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		setTitle(Strings.SEARCH);
		
		menu.add(0, 0, 0, Strings.SEARCH).setIcon(android.R.drawable.ic_search_category_default);
				
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b;

		// Only id 0, the search item added in onCreateOptionsMenu, is handled; returning false
		// leaves other ids to default handling.
		switch (item.getItemId()) {
			case 0:
				listView.showSearch();
				b = true;
				break;
				
			default:
				b = false;
		}
		
		return b;
	}
	
	protected void initialize() {
		listView = new ContactListView(this);
	}
	
	private void setupListView() {
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		listView.setOnItemSelectedListener(this);
		listView.setOnItemLongClickListener(this);
	}
	
	public ContactListView getListView() {
		return (listView);
	}

	private void assignRingtoneToContact() {
		ContactListAdapter adapter;
		String fileUri;
		int audioId;
		
		adapter = (ContactListAdapter) listView.getAdapter();
		if ((filePath == null) || (adapter.getSelected() == null)) {
			cancelSelection();
		} else {
			audioId = findAudioIdByPath(filePath);
			
			if (audioId == -1) {
				cancelSelection();
			} else {				
			    fileUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" + audioId;
			    updateContactRingtone(adapter.getSelected().getId(), fileUri);
				finishWithResult(adapter.getSelected().getDisplayName());
			}
		}
	}
	
	/**
	 * Writes ringtoneUri into the custom ringtone column and returns the row count the provider
	 * reports. Android 1.5 and 1.6 address one person row through the old Contacts API; other
	 * versions update the contacts table with an _ID filter.
	 */
	protected int updateContactRingtone(int contactId, String ringtoneUri) {
		ContentResolver resolver;
	    Uri updateUri;
	    ContentValues values;
	    String where;
	    String androidVersion;
	    
		androidVersion = DeviceInfo.getAndroidVersion();

	    updateUri = null;
	    values = new ContentValues();

	    if (androidVersion.equals("1.5") || androidVersion.equals("1.6")){
	        Log.i("SELRIZO", "Version: " + androidVersion);
	    	updateUri = Uri.withAppendedPath(Contacts.People.CONTENT_URI, Integer.toString(contactId));
			values.put(Contacts.People.CUSTOM_RINGTONE, ringtoneUri);
			where = android.provider.BaseColumns._ID + " = " + contactId;
	    }
	    else {
	        Log.i("SELRIZO", "Version: " + androidVersion);
	    	updateUri = Uri.parse("content://com.android.contacts/contacts");
			values.put(ContactsContract.Data.CUSTOM_RINGTONE, ringtoneUri);
			where = ContactsContract.Data._ID + " = " + contactId;
	    }
	    
	    // An id of 0 drops the filter, so the update is not limited to one row.
	    if (contactId == 0)
	    	where = null;
	    
	    // Uses the resolver of MainActivity.instance, so that activity must already exist.
	    resolver = MainActivity.instance.getContentResolver();
	    return resolver.update(updateUri, values, where, null);
	}
	
	/**
	 * Matches the _data column against the exact path and returns the _id of the first row, or -1
	 * when there is no cursor or no row; the cursor is closed before returning.
	 */
	protected int findAudioIdByPath(String filePath) {
		ContentResolver resolver;
		String[] projection;
		String where;
		Cursor cursor;
		int ret;
		
		where = "_data = ?";
		projection = new String[] {"_id", "_display_name"};
		resolver = MainActivity.instance.getContentResolver();
		ret = -1;
		
		cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, new String[] {filePath}, null);
		if ((cursor != null) && (cursor.moveToFirst()))
			ret = cursor.getInt(cursor.getColumnIndex("_id"));
		
		if ((cursor != null) && (!cursor.isClosed()))
			cursor.close();
		
		return (ret);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {		
		// selectItem must come first, because assignRingtoneToContact reads the choice back from
		// the adapter.
		selectItem(position);
		assignRingtoneToContact();
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Focus changes only record the selection; the ringtone is assigned on click.
		selectItem(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		String[] items;
		
		items = new String[] {Strings.SEARCH};
		ContactRingtoneTools.showDialogSafely(Dialogs.listDialog(this, "菜单", items, new ContactsDialogListener(this)));
		
		// Returning true consumes the long press, so no click follows it.
		return (true);
	}
	
	/**
	 * A position out of range, or a null item list, clears the selection; an in-range row that is
	 * not a ContactEntry leaves the previous selection as it was. With three items, position 3
	 * clears it.
	 */
	protected void selectItem(int position) {
		ContactListAdapter adapter;
		
		adapter = (ContactListAdapter) listView.getAdapter(); 
		
		if ((position >= 0) && (adapter.items != null) && (position < adapter.items.size())) {
			if (adapter.items.get(position) instanceof ContactEntry)
				adapter.selected = (ContactEntry) adapter.items.get(position);
		} else {
			adapter.selected = null;
		}		
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	
	protected void finishWithResult(String selectedItem) {
		Intent data;
		Bundle extras;
		
		data = new Intent();

		extras = new Bundle(1);
		// The caller reads the chosen name back under EXTRA_CONTACT_TO_ASSIGN. Inside the tab host
		// the result is the host's, since the host is what the caller started.
		extras.putString(EXTRA_CONTACT_TO_ASSIGN, selectedItem);
		data.putExtras(extras);
		(getParent() == null ? this : getParent()).setResult(RESULT_OK, data);
		finish();
	}
	
	protected void cancelSelection() {
		(getParent() == null ? this : getParent()).setResult(RESULT_CANCELED);
		finish();
	}
}
