/*
 * Checks the file list that the pick-file, pick-folder and pick-media actions open: which rows it
 * shows, how tapping navigates, and what result it returns. Each test lays out a fresh folder with
 * a subfolder, an audio file and a text file and points Options.audioFolder at it, so the list
 * opens there; the old value is put back afterwards. Each action is resolved through the package
 * manager, so the manifest's intent filters are checked too. After every open or tap, queued
 * main-thread work is run so the rows are read in their final state.
 */
package com.selrizo.gui.mediabrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;

/** The media browser's file list, opened by its pick actions on a folder of external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
	private File music;
	private String audioFolder;

	@Before
	public void setUp() throws Exception {
		// A nanoTime suffix gives each test its own folder, so files left by earlier runs do not
		// show up in the list.
		music = new File(AppConstants.EXTERNAL_STORAGE_PATH, "Browse" + System.nanoTime());
		new File(music, "Live").mkdirs();
		new File(music, "Live/c.mp3").createNewFile();
		new File(music, "a.mp3").createNewFile();
		new File(music, "notes.txt").createNewFile();
		// Kept to be put back in tearDown, since Options fields are static and outlive the test.
		audioFolder = Options.audioFolder;
		Options.audioFolder = music.getPath();
	}

	@After
	public void tearDown() {
		Options.audioFolder = audioFolder;
	}

	/** Sends the action as a caller does: the manifest must lead it to the file list. */
	private FileListActivity open(String action, boolean onlyMedia) {
		// Limited to this app's package, so resolveActivity can only find the app's own activity;
		// the explicit class name is then set for building.
		Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(FileListActivity.class.getName(), found.activityInfo.name);
		intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
		intent.putExtra(FileListActivity.ONLY_MEDIA_EXTRA, onlyMedia);
		FileListActivity screen = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
		// Runs queued main-thread work so the rows are present before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(android.R.id.list);
	}

	/**
	 * The adapter's items as text, in display order.
	 */
	private static List<String> rows(Activity screen) {
		ListAdapter adapter = list(screen).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(String.valueOf(adapter.getItem(i)));
		}
		return rows;
	}

	private static void tap(Activity screen, String row) {
		// Finds the row by its text and clicks it by position.
		int index = rows(screen).indexOf(row);
		list(screen).performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickFileOpensFoldersAndReturnsTheTappedFile() {
		FileListActivity screen = open(FileListActivity.PICK_FILE_ACTION, false);
		// ".." comes first, then folders, then files; with onlyMedia false the text file is listed
		// as well.
		assertEquals(Arrays.asList("..", "Live", "a.mp3", "notes.txt"), rows(screen));
		tap(screen, "Live");
		tap(screen, "c.mp3");
		// Tapping a file ends the pick at once with that file's full path.
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(new File(music, "Live/c.mp3").getPath(),
				shadowOf(screen).getResultIntent().getStringExtra(FileListActivity.RESULT_FILE_PATH_EXTRA));
	}

	@Test
	public void pickFolderListsFoldersAndReturnsTheOneShown() {
		FileListActivity screen = open(FileListActivity.PICK_FOLDER_ACTION, false);
		// The folder picker shows a select-this-folder row, then "..", then folders only; files
		// are left out.
		assertEquals(Arrays.asList(Strings.OPEN_FILE_SELECT_THIS_FOLDER, "..", "Live"), rows(screen));
		tap(screen, "Live");
		// Up navigation is handled and goes back to the parent folder, showing the same rows as
		// before.
		assertTrue(screen.onSupportNavigateUp());
		assertEquals(Arrays.asList(Strings.OPEN_FILE_SELECT_THIS_FOLDER, "..", "Live"), rows(screen));
		tap(screen, "Live");
		// Row 0 is the select-this-folder row, which returns the folder being shown.
		list(screen).performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(new File(music, "Live").getPath(),
				shadowOf(screen).getResultIntent().getStringExtra(FileListActivity.RESULT_FILE_PATH_EXTRA));
	}

	@Test
	public void pickMediaListsOnlyMediaAndReturnsThemAsAnArray() {
		FileListActivity screen = open(FileListActivity.PICK_MEDIA_ACTION, true);
		// With onlyMedia true the text file is dropped; the result is a path array holding only
		// the tapped file.
		assertEquals(Arrays.asList("..", "Live", "a.mp3"), rows(screen));
		tap(screen, "a.mp3");
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertArrayEquals(new String[] { new File(music, "a.mp3").getPath() },
				shadowOf(screen).getResultIntent().getStringArrayExtra(FileListActivity.RESULT_FILE_PATH_ARRAY_EXTRA));
	}
}
