/*
 * Lets the user pick a contact group and sets one audio file as the ringtone of every member. A
 * click resolves the inherited filePath to a media store audio id, cancelling when there is none,
 * and builds that song's content URI. It then reads all group memberships, through the old
 * Contacts API on versions "1.5" and "1.6" and through ContactsContract found by reflection
 * otherwise. For each row whose group matches the selected list entry it calls
 * updateContactRingtone, then finishes with the group's display name.
 */
package com.selrizo.gui.assigncontact;

import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import unnamed.ContactGroupList;
import unnamed.CrashReporter;
import unnamed.DeviceInfo;
import unnamed.GroupListView;

public class GroupsActivity extends ContactsActivity
{
	@Override
	protected void initialize()
	{
		// onItemClick casts this view's adapter to ContactGroupList, so the two types must stay
		// paired.
		listView = new GroupListView(this, this);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		selectItem(position);

		// As for a single contact, the ringtone is the song's media content address, and a file
		// outside the library cancels.
		int audioId = filePath == null ? -1 : findAudioIdByPath(filePath);
		// Both a null path and a file unknown to the media store give -1, so neither reaches the
		// group queries.
		if (audioId == -1) {
			cancelSelection();
			return;
		}
		// For example, audio id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
		String fileUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" + audioId;

        // Sets the ringtone for every contact in the selected group.
        // Cupcake and Donut only have the old Contacts API.
        
        Cursor groupMembers;
        
        String androidVersion;
		androidVersion = DeviceInfo.getAndroidVersion();
		
		// The comparison is on exact strings, so any other version string takes the reflective
		// branch.
		if (androidVersion.equals("1.5") || androidVersion.equals("1.6"))
		{
			Uri uri = Contacts.GroupMembership.CONTENT_URI;		
			// No selection is passed, so memberships of every group come back and the loop below
			// does the filtering.
			groupMembers = getContentResolver().query(uri, new String[] {
					"person", 			// The contact ID
					"group_id"			// The group ID
			}, null, null, null);
			
			ContactGroupList adapter = (ContactGroupList)this.listView.getAdapter();
					
        	try {
        	if (groupMembers.moveToFirst())
        	{
        		do
        		{
					// retrieve person id
	        		String group_id = groupMembers.getString(groupMembers
	        				.getColumnIndex("group_id"));
	        		
	        		String person_id = groupMembers.getString(groupMembers
	        				.getColumnIndex("person"));
	        		
	        		// Both columns are read as strings; a null or non-numeric value makes parseInt
	        		// throw.
	        		int groupId = Integer.parseInt(group_id);
	        		int personId = Integer.parseInt(person_id);
	        		
	        		if (adapter.getSelected().getId() == groupId){
	        			updateContactRingtone(personId, fileUri);
	        		}

	        	} while(groupMembers.moveToNext());
       		} 
        	} finally {
        		// Closing in finally releases the cursor even when a ringtone update throws
        		// mid-loop.
        		groupMembers.close();
        	}
        	
			finishWithResult(adapter.getSelected().getDisplayName());
			
		} 
		else {

			try
			{
				// Classes and constants are looked up by name at runtime, so this code never
				// refers to ContactsContract directly; where a class or field is absent, the
				// exception is reported below.
				Class<?> genericData = Class.forName("android.provider.ContactsContract$Data");
				Field contentURI = genericData.getField("CONTENT_URI");
				Uri uri = (Uri) contentURI.get(null);
	                
				String Contact_Id = (String) Class.forName("android.provider.ContactsContract$CommonDataKinds$GroupMembership").getField("CONTACT_ID").get(null);
				String Contact_name = (String) Class.forName("android.provider.ContactsContract$CommonDataKinds$GroupMembership").getField("DISPLAY_NAME").get(null);
				String Group_rowID = (String) Class.forName("android.provider.ContactsContract$CommonDataKinds$GroupMembership").getField("GROUP_ROW_ID").get(null);
	                
				// column holding the MIME type of each data row
				String MIME_type = (String) Class.forName("android.provider.ContactsContract$Data").getField("MIMETYPE").get(null);
				// MIME type of group membership rows
				String MIME_DATA_TYPE1 = (String) Class.forName("android.provider.ContactsContract$CommonDataKinds$GroupMembership").getField("CONTENT_ITEM_TYPE").get(null);

				// The selection keeps only Data rows whose MIME type is the group membership item
				// type, quoted inline as a literal.
				groupMembers = getContentResolver().query(uri,
						new String[] { 
						Contact_Id, 
						Contact_name, 
						Group_rowID
					},
					MIME_type + "="
					+ "'" + MIME_DATA_TYPE1 +"'"
					, null, null);
	                
				ContactGroupList adapter = (ContactGroupList)this.listView.getAdapter();
	
				try {
				if (groupMembers.moveToFirst())
				{
					do
					{
		        		// Columns are found by the same reflected names used in the projection.
		        		String group_id = groupMembers.getString(groupMembers
		        				.getColumnIndex(Group_rowID));
		        		String person_id = groupMembers.getString(groupMembers
		        				.getColumnIndex(Contact_Id));	 
		        		
		        		int groupId = Integer.parseInt(group_id);
		        		int personId = Integer.parseInt(person_id);
		        		
		        		if (adapter.getSelected().getId() == groupId)
		        			updateContactRingtone(personId, fileUri);
					} while(groupMembers.moveToNext());
				} 
				} finally {
					groupMembers.close();
				}
				
				finishWithResult(adapter.getSelected().getDisplayName());

			} catch (ClassNotFoundException e)
			{
				// On any reflection failure the error is only reported and the activity does not
				// finish.
				CrashReporter.report(e);
			} catch (NoSuchFieldException e)
			{
				CrashReporter.report(e);
			} catch (IllegalAccessException e)
			{
				CrashReporter.report(e);
			}			
		}	        
	}
}
