/*
 * Static helpers that read the app's package info, open web or store pages, and assign audio files
 * as ringtones. The contact flow starts in showContactPicker, which lists named contacts through
 * MainActivity.instance and passes the chosen position to RingtoneClickListener. That listener
 * finds the file's MediaStore id with findAudioIdByPath and writes it to the contact through
 * setContactRingtone. setAsSound instead flags the audio row and, once queryContent finds that
 * row, stores its URI as the system ringtone, notification or alarm sound. Version name, code and
 * package name are static state filled by loadVersionInfo or getVersionName, and isOtherPackage
 * reads packageName, so one of those must run first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;

import java.util.ArrayList;

public class ContactRingtoneTools
{
	/**
	 * Holds "0" until loadVersionInfo runs, then the manifest version name, which is null if the
	 * package lookup failed.
	 */
	public static String versionName = "0";
	/**
	 * Stays -1 until loadVersionInfo runs, and also stays -1 when the package lookup fails.
	 */
	public static int versionCode = -1;
	/**
	 * Set only as a side effect of a successful getVersionName call.
	 */
	public static String packageName;

	/**
	 * True only when the runtime name of AppConstants is exactly "class com.selrizo.Common".
	 */
	public static final boolean isCommon = AppConstants.class.toString().equals("class com.selrizo.Common");

	public static void loadVersionInfo(android.content.Context context)
	{
		versionName = getVersionName(context);
		versionCode = getVersionCode(context);
	}

	/**
	 * Looks up this app's own PackageInfo and records packageName as well, so callers of
	 * isOtherPackage depend on this having run.
	 */
	public static String getVersionName(android.content.Context context)
	{
		String version = null;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
			packageName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			CrashReporter.report(e);
		}
		return version;
	}

	public static String getAppName(android.content.Context context)
	{
		return context.getString(R.string.app_name);
	}

	/**
	 * Returns -1 when the package lookup throws, the same value as before loading.
	 */
	private final static int getVersionCode(android.content.Context context)
	{
		int version = -1;
		PackageManager manager = context.getPackageManager();

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			CrashReporter.report(e);
		}

		return version;
	}

	/**
	 * Returns true only if startActivity returns normally; any exception, including a bad link or
	 * no activity to handle it, yields false. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
	 * start the browser.
	 */
	public static boolean openUrl(android.content.Context cntxt, String link)
	{
		try {
			Uri uriUrl = Uri.parse(link);
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			cntxt.startActivity(launchBrowser);
			return true;
		}
		catch (Exception e) {
		}
		return false;
	}

	public static void openBuyPage(android.content.Context cntxt)
	{
		openUrl(cntxt, "http://www.player-shop.example/Buy.shtml");
	}

	/**
	 * A package counts as installed when getPackageInfo returns without throwing
	 * NameNotFoundException.
	 */
	public static boolean isPackageInstalled(android.content.Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * packageName must already be set by getVersionName, because equals is called on it directly.
	 */
	public static boolean isOtherPackage()
	{
    	return (!packageName.equals("com.selrizo"));
	}

	public static void openBuyLink(android.app.Activity cntxt)
	{
		openUrl(cntxt, "http://www.player-shop.example/Buy.shtml");
	}

	/**
	 * Builds the store link as the STORE_MODE details prefix followed by packageName, and falls
	 * back to the buy page when no market is available or the link cannot be opened.
	 */
	public static void openMarketLink(android.app.Activity cntxt, String packageName)
	{
		if (AppConstants.STORE_MODE.isMarketAvailable())
		{
			String link = AppConstants.STORE_MODE.getDetailsLink() + packageName;
			if (!openUrl(cntxt, link))
				openBuyLink(cntxt);
		}
		else
			openBuyLink(cntxt);
	}

	/**
	 * Queries contacts through MainActivity.instance, so that activity must exist, and shows the
	 * named contacts in a list dialog.
	 */
	public static void showContactPicker(String filePath)
	{
		String version = DeviceInfo.getAndroidVersion();
		Log.i("SELRIZO", "Version: "+version);

		Uri CONTENT_CONTACTS_URI;
		// Android 1.5 and 1.6 use the older People content URI; every other version string uses
		// the contacts provider URI.
		if (version.equals("1.5") || version.equals("1.6"))
			CONTENT_CONTACTS_URI = Contacts.People.CONTENT_URI;
		else
			CONTENT_CONTACTS_URI = Uri.parse("content://com.android.contacts/contacts");
		Log.i("SELRIZO", CONTENT_CONTACTS_URI.toString());

		String[] projection;
		try
		{
			projection = new String[] {
					ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME
			};

		}
		catch (Exception e)
		{
			CrashReporter.report(e);
			projection = new String[] {
					Contacts.People._ID,
					Contacts.People.DISPLAY_NAME
			};
		}
		// managedQuery leaves the cursor to the activity, so it is not closed here.
		Cursor contactCursor = MainActivity.instance.managedQuery(CONTENT_CONTACTS_URI, projection, null, null, null);
		int count = contactCursor.getCount();
		ArrayList<Integer> idsList = new ArrayList<Integer>(count);
		ArrayList<String> namesList = new ArrayList<String>(count);
		if (contactCursor.moveToFirst())
		{
			int nIdColumn;
			int nNameColumn;
			try
			{
				nIdColumn = contactCursor.getColumnIndex(ContactsContract.Contacts._ID);
				nNameColumn = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			}
			catch (Exception e)
			{
				CrashReporter.report(e);
				nIdColumn = contactCursor.getColumnIndex(Contacts.People._ID);
				nNameColumn = contactCursor.getColumnIndex(Contacts.People.DISPLAY_NAME);
			}
			
			do {
				String name = contactCursor.getString(nNameColumn);
				int ID = contactCursor.getInt(nIdColumn);
	
				// Rows with an empty name are skipped in both lists together, so positions stay
				// aligned: rows (1,"Ann"), (2,""), (3,"Bob") give names [Ann, Bob] and ids [1, 3],
				// and picking position 1 selects contact 3.
				if (!StringUtils.isEmpty(name))
				{
					idsList.add(ID);
					namesList.add(name);
				}
			} while (contactCursor.moveToNext());

		}
		String[] namesArray = namesList.toArray(new String[idsList.size()]);
		Integer[] idsArray = idsList.toArray(new Integer[count]);
		// The listener keeps idsArray so that the dialog's clicked position can be turned back
		// into a contact id.
		showDialogSafely(Dialogs.listDialog(MainActivity.instance, "Select contact", namesArray, new RingtoneClickListener(filePath, idsArray)));
	}

	/**
	 * Writes the ringtone string into a contact's custom ringtone column and returns the number of
	 * rows the resolver reports as updated.
	 */
	static int setContactRingtone(int id, String ringtone)
	{
		String version = DeviceInfo.getAndroidVersion();

		Uri CONTENT_CONTACTS_URI;
		// On 1.5 and 1.6 the id is appended to the People URI as well as being placed in the where
		// clause.
		if (version.equals("1.5") || version.equals("1.6"))
		{
			Log.i("SELRIZO", "Version: "+version);
			CONTENT_CONTACTS_URI = Uri.withAppendedPath(Contacts.People.CONTENT_URI, Integer.toString(id));
		}
		else
		{
			Log.i("SELRIZO", "Version: "+version);
			CONTENT_CONTACTS_URI = Uri.parse("content://com.android.contacts/contacts");
		}

		ContentValues contentValues = new ContentValues();
		String whereClause;
		// If building the ContactsContract column or where clause throws, the People columns are
		// used instead.
		try
		{
			contentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtone);
			whereClause = ContactsContract.Contacts._ID + " = " + id;
		}
		catch (Exception e)
		{
			CrashReporter.report(e);
			contentValues.put(Contacts.People.CUSTOM_RINGTONE, ringtone);
			whereClause = Contacts.People._ID + " = " + id;
		}

		// With id 0 no where clause is passed, so the update is not limited to one _ID.
		if (id == 0)
			whereClause = null;
		return MainActivity.instance.getContentResolver().update(CONTENT_CONTACTS_URI , contentValues, whereClause, null);
	}


	/**
	 * Matches the DATA column exactly against filePath and returns the _ID of the first matching
	 * row, or -1 when there is no match or the query gives a null cursor.
	 */
	static int findAudioIdByPath(String filePath)
	{
		Cursor contactCursor = null;
		ContentResolver contentResolver = MainActivity.instance.getContentResolver();

		String selection = MediaStore.Audio.Media.DATA + " = ?";
		String[] projection = new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME};
		contactCursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] {filePath}, null);
		int id = -1;

		if (contactCursor != null && contactCursor.moveToFirst())
		{
			int audioIdIdx = contactCursor.getColumnIndex(MediaStore.Audio.Media._ID);
			id = contactCursor.getInt(audioIdIdx);
		}

		// This cursor comes from a plain query rather than managedQuery, so it is closed here.
		if (contactCursor != null && !contactCursor.isClosed())
			contactCursor.close();
		return id;
	}

	// kind: 0 = ringtone, 1 = notification, 2 = alarm
	public static void setAsSound(Activity cntxt, String filePath, int kind)
	{
		// When no audio row matches the path, id is -1, and that value is appended to the URI
		// below.
		long id = findAudioIdByPath(filePath);

		ContentResolver resolver = cntxt.getContentResolver();
		Uri itemIdUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

		try {
			ContentValues values = new ContentValues(2);
			// A kind outside 0 to 2 puts no flag, and the second switch then sets no setting and
			// posts no toast.
			switch (kind) {
			case 0:
				values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
				break;
			case 1:
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, "1");
				break;
			case 2:
				values.put(MediaStore.Audio.Media.IS_ALARM, "1");
				break;
			}
			resolver.update(itemIdUri, values, null, null);
		} catch (UnsupportedOperationException ex) {
			CrashReporter.report(ex);
			Dialogs.postToast(Strings.ERROR_SETTING_RINGTONE, cntxt);
			Log.e("SELRIZO", "couldn't set ringtone flag for id " + id);
			return;
		}

		String[] cols = new String[]{
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.TITLE};

		String where = MediaStore.Audio.Media._ID + "=" + id;

		// The same row is queried again, with limit 0 so no limit parameter is added; the system
		// setting is written only when exactly one row comes back.
		Cursor cursor = queryContent(cntxt, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, where, null, null, 0);
		try
		{
			if (cursor != null && cursor.getCount() == 1)
			{
				// Set the system setting to make this the current ringtone
				cursor.moveToFirst();

				switch (kind) {
				case 0:
					Settings.System.putString(resolver, Settings.System.RINGTONE, itemIdUri.toString());
					Dialogs.postToast(Strings.RINGTONE_SET, cntxt);
					break;
				case 1:
					Settings.System.putString(resolver, Settings.System.NOTIFICATION_SOUND, itemIdUri.toString());
					Dialogs.postToast(Strings.NOTIFICATION_SET, cntxt);
					break;
				case 2:
					Settings.System.putString(resolver, Settings.System.ALARM_ALERT, itemIdUri.toString());
					Dialogs.postToast(Strings.ALARM_SET, cntxt);
					break;
				}
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * A positive limit is added as a "limit" query parameter, for example limit 5 adds limit=5 to
	 * the URI. Returns null when there is no resolver or the resolver throws
	 * UnsupportedOperationException.
	 */
	public static Cursor queryContent(android.content.Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, int limit)
	{
		try {
			ContentResolver resolver = context.getContentResolver();
			if (resolver == null) {
				return null;
			}
			if (limit > 0) {
				uri = uri.buildUpon().appendQueryParameter ("limit", "" + limit).build();
			}
			return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (UnsupportedOperationException ex) {
                CrashReporter.report(ex);
			return null;
		}
	}

	/**
	 * Any Throwable from show is caught and logged, so callers are not interrupted.
	 */
	public static void showDialogSafely(Dialog dialog)
	{
		try
		{
			dialog.show();
		}
		catch (Throwable t)
		{
			AppConstants.logError("Trying to show dialog in illegal context");
		}
	}

	/**
	 * Any Throwable from hide is caught and logged, mirroring showDialogSafely.
	 */
	public static void hideDialogSafely(Dialog dialog)
	{
		try
		{
			dialog.hide();
		}
		catch (Throwable t)
		{
			AppConstants.logError("Trying to hide dialog in illegal context");
		}
	}
}
