/*
 * Syncs the media files and folders under external storage into the library tables, through
 * FileSystemObserverService started with different intents. setUp points every TagScannerService
 * storage root at the emulated external storage and creates Music with two audio files and one
 * text file. The start helper runs the service until it stops itself, then drains the main looper,
 * so broadcasts and started services can be read in order afterwards. actions() and column() read
 * back the broadcasts and a one-column query for the assertions.
 */
package com.selrizo.tagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.selrizo.components.options.Options;
import com.selrizo.gui.coverart.InternalCoverArtService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.DatabaseExecutor;

/** The file system observer: a start syncs the storage's media files and folders into the library. */
@RunWith(RobolectricTestRunner.class)
public class FileSystemObserverServiceTest {
	private Application app;
	private File music;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Every root gets the same path, so the scan sees only this storage and the files created
		// here.
		Arrays.fill(TagScannerService.STORAGE_ROOTS, storage);
		music = new File(storage, "Music");
		music.mkdirs();
		new File(music, "a.mp3").createNewFile();
		new File(music, "b.ogg").createNewFile();
		// The text file is there to be left out: the assertion on T_MEDIA lists only the .mp3 and
		// .ogg.
		new File(music, "notes.txt").createNewFile();
		DatabaseExecutor.init(app);
	}

	@Test
	public void startSyncsTheFilesIntoTheLibraryBetweenTheScanBroadcasts() throws Exception {
		ContentValues gone = new ContentValues();
		gone.put("FILENAME", music.getPath() + "/gone.mp3");
		// A library row for a file that does not exist on disk; the later T_MEDIA assertion shows
		// the sync removed it.
		DatabaseExecutor.getDatabase().insert("T_MEDIA", null, gone);

		ServiceController<FileSystemObserverService> service = start(FileSystemObserverService.createIntent(app, false, true));
		// The scan announces its start, the folder scan's completion and its finish, in that
		// order.
		assertEquals(Arrays.asList(FileSystemObserverService.ACTION_SCANNING_STARTED,
				TagScannerService.SCAN_FOLDERS_COMPLETED_ACTION, FileSystemObserverService.ACTION_SCANNING_FINISHED), actions());
		assertEquals(Arrays.asList(music.getPath() + "/a.mp3", music.getPath() + "/b.ogg"),
				column("SELECT FILENAME FROM T_MEDIA ORDER BY FILENAME"));
		// One folder row, for Music, the only folder holding media.
		assertEquals(Arrays.asList(music.getPath()), column("SELECT PATH FROM T_FILEBROWSER"));
		// After syncing, the service starts the tag scanner as its next service.
		assertEquals(TagScannerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		assertFalse(FileSystemObserverService.isScanning(app));

		// nothing changed: no tag scan; the finish is announced and the covers are looked at
		shadowOf(app).clearBroadcastIntents();
		start(FileSystemObserverService.createIntent(app, true, false));
		assertEquals(Arrays.asList(TagScannerService.TAG_SCANNER_COMPLETED_ACTION), actions());
		Intent next = shadowOf(app).getNextStartedService();
		assertEquals(InternalCoverArtService.class.getName(), next.getComponent().getClassName());
		assertFalse(FileSystemObserverService.isWebCoverWorking(app));
	}

	@Test
	public void darFmModeSyncsOnlyTheRecordings() throws Exception {
		File recordings = new File(music.getParentFile(), "DARfm");
		recordings.mkdirs();
		new File(recordings, "show.mp3").createNewFile();
		// Kept so the finally block can restore the static option, together with darFmMode, even
		// if the start throws.
		String folder = Options.DARFMDownloadFolder;
		Options.darFmMode = true;
		Options.DARFMDownloadFolder = recordings.getPath();
		try {
			start(FileSystemObserverService.createDefaultIntent(app));
		} finally {
			Options.darFmMode = false;
			Options.DARFMDownloadFolder = folder;
		}
		// Only the recording is in the library; the a.mp3 and b.ogg files under Music are not.
		assertEquals(Arrays.asList(recordings.getPath() + "/show.mp3"), column("SELECT FILENAME FROM T_MEDIA"));
	}

	private ServiceController<FileSystemObserverService> start(Intent intent) throws InterruptedException {
		ServiceController<FileSystemObserverService> service = Robolectric.buildService(FileSystemObserverService.class, intent);
		service.create().startCommand(0, 1);
		// Waits up to 20 s of real time for the service to call stopSelf; on timeout it returns
		// anyway and the caller's assertions fail.
		long end = System.currentTimeMillis() + 20000;
		while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Runs work the service posted to the main thread, such as its broadcasts, before the
		// caller inspects them.
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	private List<String> actions() {
		List<String> actions = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	private List<String> column(String sql) {
		List<String> values = new ArrayList<>();
		Cursor cursor = DatabaseExecutor.getDatabase().rawQuery(sql, null);
		// Reads the first column of each row in query order; the cursor is closed afterwards.
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}
}
