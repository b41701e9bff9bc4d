/*
 * Hosts two tabs, contacts and groups, each running its own activity with the file path from this
 * activity's intent copied into the child's intent. Because the children set their result on this
 * host, the caller that started the host receives it.
 */
package com.selrizo.gui.assigncontact;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class ContactsTabActivity extends TabActivity
{
	private static String TAB_CONTACTS = "CONTACTS";
	private static String TAB_GROUPS = "GROUPS";
    TabHost tabHost;
    
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        String filePath = null;

        // The no-title feature has to be requested before any content is set, so it precedes
        // getTabHost.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        tabHost = getTabHost();
        
		if (this.getIntent().hasExtra(ContactsActivity.EXTRA_FILE_TO_ASSIGN))
		{
			filePath = this.getIntent().getStringExtra(ContactsActivity.EXTRA_FILE_TO_ASSIGN);
		}

        // Tab for Contacts

        Intent contactsIntent = new Intent().setClass(this, ContactsActivity.class);
        // A missing path is passed on as a null extra, which the child reads back as null, the
        // same as having no extra.
        contactsIntent.putExtra(ContactsActivity.EXTRA_FILE_TO_ASSIGN, filePath);
        
        TabHost.TabSpec contactsSpec = tabHost.newTabSpec(TAB_CONTACTS)
        		.setIndicator("Contacts")
        		.setContent(contactsIntent);
        	
        tabHost.addTab(contactsSpec);        
        
        // tab for groups
        Intent groupsIntent = new Intent().setClass(this, GroupsActivity.class);
        groupsIntent.putExtra(ContactsActivity.EXTRA_FILE_TO_ASSIGN, filePath);
        TabHost.TabSpec groupsSpec = tabHost.newTabSpec(TAB_GROUPS)
        		.setIndicator("Groups")
        		.setContent(groupsIntent);
        	
        tabHost.addTab(groupsSpec);
    }
}
