/*
 * Checks that the contact and group pickers write a library song's content URI into the custom
 * ringtone of the tapped contact, or of every member of the tapped group. They must also report
 * the chosen name back to the caller. setUp fills FakeProviders with one song, three contacts (one
 * of them with an empty name) and a group, Family, whose only member is contact 7. ringtoneOf
 * reads the column back through the resolver, so each test can check which contacts changed and
 * which stayed untouched.
 */
package com.selrizo.gui.assigncontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.selrizo.MainActivity;
import com.selrizo.stubs.FakeProviders;
import com.selrizo.stubs.RealTabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A song as the ringtone of a contact, or of every member of a group. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	private static final String SONG = "/sdcard/Music/ring.mp3";
	private long songId;

	@Before
	public void setUp() {
		// FakeProviders is installed before any rows are added and before the resolver queries
		// below.
		FakeProviders.install();
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
		songId = FakeProviders.song(SONG, "Ring", "Ann", "First", 1, null);
		FakeProviders.row("contacts", "_id", 7, "display_name", "Zoe");
		FakeProviders.row("contacts", "_id", 3, "display_name", "Adam");
		// This contact has an empty name; the list is expected to leave it out, which gives two
		// rows.
		FakeProviders.row("contacts", "_id", 5, "display_name", "");
		FakeProviders.row("groups", "_id", 2, "title", "Family");
		// Membership row whose data1 holds group id 2, putting contact 7, Zoe, into Family.
		FakeProviders.row("data", "contact_id", 7, "data1", 2, "mimetype", ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
	}

	private static <T extends Activity> T open(Class<T> type, String file) {
		// Each picker reads the path to assign from EXTRA_FILE_TO_ASSIGN.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(ContactsActivity.EXTRA_FILE_TO_ASSIGN, file);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String ringtoneOf(long contact) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://com.android.contacts/contacts"),
				new String[] { "custom_ringtone" }, "_id = " + contact, null, null);
		cursor.moveToFirst();
		// A contact with no ringtone set gives null here, which the assertions use to show a
		// contact was left alone.
		String ringtone = cursor.getString(0);
		cursor.close();
		return ringtone;
	}

	@Test
	public void tappingAContactMakesTheSongItsRingtoneAndTellsTheCaller() {
		ContactsTabActivity screen = open(ContactsTabActivity.class, SONG);
		ContactsActivity contacts = (ContactsActivity) RealTabs.open(screen, "CONTACTS");
		assertEquals(2, contacts.getListView().getAdapter().getCount());
		// Position 1 is Zoe: the empty-named contact is left out, Adam comes first and Zoe second.
		contacts.getListView().performItemClick(null, 1, 1);
		assertEquals("content://media/external/audio/media/" + songId, ringtoneOf(7));
		assertNull(ringtoneOf(3));
		// The result is set on the tab host screen, not on the contacts tab inside it.
		assertEquals(Activity.RESULT_OK, shadowOf((Activity) screen).getResultCode());
		assertEquals("Zoe", shadowOf((Activity) screen).getResultIntent().getStringExtra(ContactsActivity.EXTRA_CONTACT_TO_ASSIGN));
	}

	@Test
	public void aFileOutsideTheLibraryCancels() {
		// This path has no library row, so the tap is expected to change no ringtone and to
		// cancel.
		ContactsActivity contacts = open(ContactsActivity.class, "/sdcard/other.mp3");
		contacts.getListView().performItemClick(null, 0, 0);
		assertNull(ringtoneOf(3));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(contacts).getResultCode());
	}

	@Test
	public void tappingAGroupGivesEveryMemberTheSong() {
		GroupsActivity groups = open(GroupsActivity.class, SONG);
		// Row 0 is Family; the song reaches contact 7 through the membership row, and contact 3 is
		// not touched.
		groups.getListView().performItemClick(null, 0, 0);
		assertEquals("content://media/external/audio/media/" + songId, ringtoneOf(7));
		assertNull(ringtoneOf(3));
		assertEquals("Family", shadowOf(groups).getResultIntent().getStringExtra(ContactsActivity.EXTRA_CONTACT_TO_ASSIGN));
	}
}
