/*
 * Shows a two-entry menu for saving and restoring the app's data folder as a zip archive. Either
 * entry opens OpenFileController for a .zip; onActivityResult reads "selected_filename", and for a
 * save first copies the app database into APP_DIR as selrizo.db and then starts BackupSaveTask,
 * while a restore is checked by name and handed to BackupRestoreTask. Both tasks run on plain
 * threads, so dialog changes go through runOnUiThread. The static methods expose the steps:
 * createBackup zips APP_DIR recursively, and a restore clears APP_DIR then extracts the archive,
 * mapping the backup's folder name onto the current one.
 */
package com.selrizo.gui.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.gui.openfile.OpenFileController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.AppConstants;
import unnamed.BackupRestoreTask;
import unnamed.BackupSaveTask;
import unnamed.CrashReporter;
import unnamed.DatabaseBackupTransaction;
import unnamed.DatabaseExecutor;
import unnamed.Dialogs;
import unnamed.ContactRingtoneTools;
import unnamed.FileUtils;
import unnamed.IoUtils;

public class BackupController extends SelriZoActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes tell onActivityResult which picker returned.
	 */
	public static final int SAVE_REQUEST = 0;
	public static final int RESTORE_REQUEST = 1;
	
	/**
	 * Gives a 14-digit year-to-second stamp used as the prefix of generated backup names.
	 */
	static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * 10*1024*1024 is 10,485,760 bytes that must be free on external storage before each file is
	 * written into a backup.
	 */
	private static long MIN_FREE_SPACE = 10*1024*1024;
	
	public ListView listView;

	BaseAdapter adapter;
	ArrayList menuItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(Strings.BACKUP_SAVE);
		
		// initialize creates listView, so it must run before setContentView.
		initialize();
		setContentView(listView);
	}
	
	public void initialize()
	{
		listView = new ListView(this);
		
		menuItems = new ArrayList();		
				
		// Insertion order fixes the positions onItemClick relies on: 0 is save, 1 is restore.
		addMenuItem(Strings.BACKUP_SAVE, Strings.BACKUP_SAVE_DESCRIPTION);
		addMenuItem(Strings.BACKUP_RESTORE, Strings.BACKUP_RESTORE_DESCRIPTION);
		
		// Each map's "title" and "description" values are bound to text1 and text2 of the row
		// layout.
		adapter = new SimpleAdapter(this, menuItems,	R.layout.simple_list_item_2,
		         new String[] {"title", "description"},
		         new int[] {android.R.id.text1, android.R.id.text2});
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private void addMenuItem(String title, String description)
	{
		HashMap item;
		
		item = new HashMap();
		item.put("title", title);
		item.put("description", description);
		
		menuItems.add(item);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		Intent intent;
		
		if (position == 0)
		{
			// Save
			intent = new Intent(this, OpenFileController.class);
			// Unlike the restore picker, the save picker also gets the folders and delete-action
			// extras.
			intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
			intent.putExtra(OpenFileController.EXTRA_FILES, new String[] {".zip"});
			intent.putExtra(OpenFileController.EXTRA_FOLDERS, true);
			intent.putExtra(OpenFileController.EXTRA_DELETE_ACTION, true);
			intent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
			startActivityForResult(intent, SAVE_REQUEST);		
		}
		else
		{
			if (position == 1)
			{
				// Restore				
				intent = new Intent(this, OpenFileController.class);
				intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
				intent.putExtra(OpenFileController.EXTRA_FILES, new String[] {".zip"});
				intent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
				startActivityForResult(intent, RESTORE_REQUEST);				
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	    
	    // A cancelled picker or a null result intent does nothing.
	    if (resultCode == RESULT_OK)
	    {
	    	String date, targetFolderPath;
	    	File targetFolder, dbFile;
	    	
			if (data != null)
			{	    		
				if (data.hasExtra("selected_filename"))
				{
					date = DATE_FORMAT.format(new Date());
					targetFolderPath = data.getStringExtra("selected_filename");
					targetFolder = new File(targetFolderPath);
					// The database snapshot lives inside APP_DIR so the folder zip picks it up.
					dbFile = new File(AppConstants.APP_DIR + "/selrizo.db");
					
					if (requestCode == SAVE_REQUEST)
					{
						// The backup thread starts only when the copy returns 0; any other code
						// goes to showError.
						int ret = copyDatabaseInternal(MainActivity.instance.getDatabasePath("selrizo.db"), dbFile, false, true);
						if (ret == 0)
							startBackupTask(date, targetFolder, this);
						else
							showError(ret);
					}
					else
					{
						if (requestCode == RESTORE_REQUEST)
						{
							// Only names containing "_SelriZoBeta_config", the suffix
							// createBackup generates, are accepted for restore.
							if(targetFolder.getName().contains("_SelriZoBeta_config")){
								startRestoreTask(targetFolder, dbFile, this);
							}
							else
								Dialogs.postToast(Strings.INVALID_BACKUP_ERROR , BackupController.this);
						
						}
						
					}
				}
			}
	    }
	}
	
	private void startRestoreTask(File targetFolder, File dbFile, Context context){	
		  // The task runs on its own thread, so it must use beginRestore, endRestore and
		  // showRestoreError for UI work.
		  Runnable thread = new BackupRestoreTask
		    (this,targetFolder,dbFile,context);
		  (new Thread(thread)).start();
	}
	
	private void startBackupTask(String date, File targetFolder, Context context){	
		  Runnable thread = new BackupSaveTask
		    (this,context,date,targetFolder);
		  (new Thread(thread)).start();
	}
	
	/**
	 * Shows the restoring hint while a restore runs; called from the restore thread.
	 */
	public void beginRestore()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				showMessageDialog(Strings.RESTORING_HINT);
			}
		});
	}

	public void endRestore()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				dismissDialog();
			}
		});
	}

	/**
	 * Static entry points that let the restore task reach these private steps.
	 */
	public static void prepareRestore(BackupController controller)
	{
		// Static wrappers let code outside this class run these private steps on a given
		// controller.
		controller.clearAppData();
	}

	public static void extractBackup(BackupController controller, File backupFile)
	{
		controller.restoreArchive(backupFile);
	}

	public static int copyDatabase(File sourceDb, File targetDb, boolean clearTarget, boolean sourceClosed)
	{
		return copyDatabaseInternal(sourceDb, targetDb, clearTarget, sourceClosed);
	}

	public static void showRestoreError(final BackupController controller, final int code)
	{
		// Marshals the error dialog onto the UI thread, since callers may be on a worker thread.
		controller.runOnUiThread(new Runnable() {
			public void run() {
				controller.showError(code);
			}
		});
	}

	private static Integer copyDatabaseInternal(File sourceDb, File targetDb, boolean clearTarget, boolean sourceClosed)
	{		
		// The executor's result is cast to Integer; 0 means success and 1 to 4 are the codes
		// showError maps.
		return ((Integer) DatabaseExecutor.execute(new DatabaseBackupTransaction(sourceDb, targetDb, clearTarget, sourceClosed)));	
	}
	
	private String showError(int ret)
	{
		// Codes outside 1 to 4, such as 5, fall back to UNKNOWN_ERROR; the message is also
		// returned.
		String error = Strings.UNKNOWN_ERROR;
		
		switch (ret)
		{
			case 1: error = Strings.BACKUP_CAN_T_READ; break;
			case 2: error = Strings.BACKUP_CAN_T_WRITE; break;
			case 3: error = Strings.INPUT_OUTPUT_ERROR; break;
			case 4: error = Strings.CAN_T_REPLACE_FILE; break;
		}
		ContactRingtoneTools.showDialogSafely(Dialogs.errorDialog(this, error));
		
		return (error);
	}

	private void clearAppData()
	{
		// Deletes each top-level entry of APP_DIR except astroplayerstorage, the folder
		// zipDirectory also skips, so it survives a restore.
		File appFolder = new File (AppConstants.APP_DIR);
		
		String[] list = appFolder.list();
		for (int i = 0; i < list.length; i++) 
		{
			File item = new File (appFolder, list[i]);
			if(!item.getName().equals("astroplayerstorage")){				
				FileUtils.deleteFile(item);
			}
		}
		
	}
    
	public static boolean createBackup(String date, File targetFolder, boolean copyDb)
	{
		// The target may be an existing directory or a file path taken as the archive itself.
		File targetFile = targetFolder; 
		
		// A directory target gets a generated name, "<date>_SelriZoBeta_config.zip". A file
		// target is written to as given.
		if(targetFolder.isDirectory()){
			targetFile = new File(targetFolder, date + "_SelriZoBeta_config.zip");	
		}			
		
		// With copyDb false the caller must already have placed selrizo.db in APP_DIR if it is to
		// be included.
		if (copyDb)
		{
			File dbFile = new File(AppConstants.APP_DIR + "/selrizo.db");
	        BackupController.copyDatabaseInternal(MainActivity.instance.getDatabasePath("selrizo.db"), dbFile, false, true);			
		}
		if (!writeBackupZip(targetFile))
			return false;
		Log.v("SELRIZO", "folder backup created!");
		return true;
	}
	
	private void restoreArchive (File fileName)
	{
		ZipFile zipFile = null;
		InputStream inputStream = null;
		FileOutputStream out = null;
		try
		{
			zipFile = new ZipFile (fileName);
			Enumeration entries = zipFile.entries();
			String outputPath;
			String oldFolder;
			String newFolder;
			
			// The base name of the archive's .db file stands for the backup's folder name and the
			// last segment of APP_DIR for the current one; without a .db entry both are equal, so
			// no mapping happens.
			oldFolder = this.findDbName(zipFile);
			newFolder = this.getFolderName();
			if (oldFolder == null)
				oldFolder = newFolder;
			
			while (entries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry) entries.nextElement();
				
				if (entry.isDirectory())
				{
					// Create subfolder
					File subfolder = new File(AppConstants.APP_DIR + entry.getName());
					// Entries whose canonical path falls outside APP_DIR, for example through
					// "..", are not created or written.
					if (isInsideAppDir(subfolder))
						subfolder.mkdir();
				}
				else
				{
					// Extract file
					outputPath = AppConstants.APP_DIR + FileUtils.mapEntryPath(entry.getName(), oldFolder, newFolder);
					
					File file = new File(outputPath);
					if (!isInsideAppDir(file))
						continue;
					
					inputStream = zipFile.getInputStream(entry);							
					file.getParent();
					
					File parent = new File (file.getParent());
					parent.mkdirs();
					
					out = new FileOutputStream(file);
					// Properties files go through copyProperties with both folder names; all other
					// files are copied byte for byte.
					if (outputPath.endsWith(".properties")) {
						FileUtils.copyProperties (inputStream, out, oldFolder, newFolder);
					} else {
						FileUtils.copyChannel(Channels.newChannel(inputStream), Channels.newChannel(out));
					}
					
					// Streams are closed per entry; the finally block closes whatever an exception
					// left open.
					inputStream.close();
					out.close();
				}
			}
			zipFile.close();
		}
		catch (Exception e)
		{
			CrashReporter.report(e);
			// Any failure shows code 3, INPUT_OUTPUT_ERROR; files already extracted stay in place.
			showRestoreError(this, 3);
		}
		finally
		{
			try { if (inputStream != null) inputStream.close(); } catch (IOException e) { }
			try { if (out != null) out.close(); } catch (IOException e) { }
			try { if (zipFile != null) zipFile.close(); } catch (IOException e) { }
		}
	}
	
	private static boolean isInsideAppDir(File file) throws IOException
	{
		String base = new File(AppConstants.APP_DIR).getCanonicalPath();
		String target = file.getCanonicalPath();
		// The trailing separator stops a sibling such as "/sdcard/appX" from matching the base
		// "/sdcard/app".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		
		return (target.equals(base) || target.startsWith(prefix));
	}
	
	private String getFolderName()
	{
		int index;
		
		// For "/sdcard/selrizo" this gives "selrizo"; with no slash, index is -1 and the whole
		// string is returned.
		index = AppConstants.APP_DIR.lastIndexOf("/");
		
		return (AppConstants.APP_DIR.substring(index + 1));
	}
	
	private String findDbName(ZipFile zipFile)
	{
		Enumeration entries;
		ZipEntry entry;
		
		entries = zipFile.entries();
		while(entries.hasMoreElements()) {
			entry = (ZipEntry) entries.nextElement();
			if (!entry.isDirectory()) {				
				if (entry.getName().endsWith(".db"))
				{
					// Drops the first character, which is the leading separator of the entry name,
					// and everything from ".db" on. For example, "/selrizo.db" gives
					// "selrizo".
					return (entry.getName().substring(1, entry.getName().indexOf(".db")));
				}
			}
		}
		
		// No .db entry found
		return (null);
	}	
	
	private static boolean writeBackupZip(File fileName)
	{
		boolean written;
		try
		{
			ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(fileName));		
			// Root and current directory both start at APP_DIR; the root is kept so entry names
			// stay relative to it.
			written = BackupController.zipDirectory(AppConstants.APP_DIR, AppConstants.APP_DIR, zipOutputStream);
			zipOutputStream.close();
		}
		catch (Exception e)
		{
			CrashReporter.report(e);
			written = false;
		}
		// A backup that could not be written whole is not left behind.
		if (!written)
			fileName.delete();
		// Failure deletes the partial archive, so false means no archive file remains.
		return written;
	}

	private static boolean zipDirectory(String rootPath, String currentDir, ZipOutputStream zipOutputStream)
	{
		FileInputStream fileInputStream = null;
		byte[] readBuffer = new byte[2156];
		
		try			
		{								
			File directory = new File(currentDir);
			String [] children = directory.list(); 
			// A directory that cannot be listed gives null children; the exception is caught below
			// and the zip fails.
			for (int i = 0, length = children.length; i < length; i++)
			{
				File file = new File(directory, children[i]);
				
				if (file.isDirectory())
				{
					// Skips astroplayerstorage at any depth, not only at the top.
					if(!file.getName().equals("astroplayerstorage")){
						if (!zipDirectory(rootPath, file.getPath(), zipOutputStream))
							return false;
					}
				}
				else
				{
					int bytesIn;
					
					String absFile = file.getPath();
					// For root "/sdcard/app" and file "/sdcard/app/sub/a.txt" the entry name is
					// "/sub/a.txt", keeping the leading separator findDbName strips.
					absFile = absFile.substring(rootPath.length());
					zipOutputStream.putNextEntry(new ZipEntry(absFile));
					
					fileInputStream = new FileInputStream(file);
					
					// Space is checked per file. When it runs short, the entry stays empty, a
					// toast is posted and only the database copy made for this backup is deleted.
					if(hasEnoughSpace())
					{
						while ((bytesIn = fileInputStream.read(readBuffer)) != -1)
						{
							zipOutputStream.write(readBuffer, 0, bytesIn);
						}
						
						// After it is zipped, the database snapshot is removed from APP_DIR.
						if (file.getName().equals("selrizo.db"))
						{
							file.delete();
						}
					}
					else
					{
						Dialogs.postToast(Strings.NOT_ENOUGH_MEMORY, AppConstants.getAnyContext());
						if (file.getName().equals("selrizo.db"))
						{
							file.delete();
						}
					}
					IoUtils.closeQuietly(fileInputStream);
				}
			}
			// Returns true even when low space left some entries empty.
			return true;
		}
		catch (Exception ex)
		{
			CrashReporter.report(ex, true, "Error while creating backup:\n");
			return false;
		}
		finally
		{
			IoUtils.closeQuietly(fileInputStream);
		}
	}
	
	@Override
	public void finish()
	{
		// Whatever happened, finishing reports RESULT_OK with an empty intent.
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		
		super.finish();
	}
	
	private static boolean hasEnoughSpace()
	{
		return  getAvailableStorage()>= MIN_FREE_SPACE;
	}
	
	private static long getAvailableStorage()
	{
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The long casts come before the multiplication, so 4096-byte blocks times 1,000,000
		// blocks give 4,096,000,000 without int overflow.
		long sdAvailSize = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();		
		return sdAvailSize;
	}
}
