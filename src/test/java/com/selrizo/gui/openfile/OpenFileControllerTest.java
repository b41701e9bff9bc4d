/*
 * Tests the file browser activity on a fresh folder under external storage that holds a subfolder
 * Live, two MP3s and a text file. open() puts the root, the media extensions and any true boolean
 * flags into the intent, builds the activity and drains the main looper so the first listing is in
 * place. names() and click() read and tap that listing through getBrowseState, whose first entry
 * is the parent entry "..". The tests cover single picks, marked files, deleting, new folders,
 * watching the shown folder, back navigation, media-only folders, the alarm and adding to a
 * playlist.
 */
package com.selrizo.gui.openfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.playlists.PlaylistsManagerTabActivity;
import com.selrizo.stubs.FakeProviders;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.DatabaseAction;
import unnamed.DatabaseExecutor;
import unnamed.FileItem;
import unnamed.MediaFileFilter;
import unnamed.PlaylistManager;
import unnamed.Waits;

/** The file picker on a folder of external storage: picking, marking, deleting, new folders, watching. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileControllerTest {
	private File music;

	@Before
	public void setUp() throws Exception {
		FakeProviders.install();
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
		// The nanoTime suffix gives each test its own folder, so files made by one test never
		// appear in another test's listing.
		music = new File(AppConstants.EXTERNAL_STORAGE_PATH, "Music" + System.nanoTime());
		new File(music, "Live").mkdirs();
		new File(music, "a.mp3").createNewFile();
		new File(music, "b.mp3").createNewFile();
		// notes.txt is not a media file; the listings below are expected to leave it out.
		new File(music, "notes.txt").createNewFile();
	}

	@After
	public void restoreOptions() {
		// Both options go back to these values after each test;
		// mediaFoldersOnlyListsTheScannedFolders leaves showMediaFoldersOnly false.
		Options.showMediaFoldersOnly = true;
		Options.skipDeleteFromSdCardConfirmation = false;
	}

	private OpenFileController open(Class<? extends OpenFileController> type, String... flags) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra(OpenFileController.EXTRA_ROOT, music.getPath());
		intent.putExtra(OpenFileController.EXTRA_FILES, MediaFileFilter.ALL_MEDIA_EXTENSIONS);
		intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, false);
		// Each key passed in is put as a true boolean extra, so callers switch a mode on by naming
		// its extra.
		for (String flag : flags) {
			intent.putExtra(flag, true);
		}
		OpenFileController controller = Robolectric.buildActivity(type, intent).setup().get();
		// The listing arrives through posted work, so the main looper is drained before the
		// controller is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static List<String> names(OpenFileController controller) {
		List<String> names = new ArrayList<String>();
		for (Object item : controller.getBrowseState().getChildren()) {
			names.add(((FileItem) item).getName());
		}
		return names;
	}

	private static void click(OpenFileController controller, String name) {
		ListView list = OpenFileController.getLayoutView(controller).getListView();
		// List rows follow getBrowseState's children, so a name's index there is the row clicked;
		// a name not listed gives -1.
		int index = names(controller).indexOf(name);
		list.performItemClick(list.getChildAt(index), index, index);
	}

	@Test
	public void onlyOnePicksTheTappedFile() {
		OpenFileController controller = open(OpenFileController.class, OpenFileController.EXTRA_ONLY_ONE);
		// ".." comes first and the folder comes before the files, while notes.txt is left out.
		assertEquals(Arrays.asList("..", "Live", "a.mp3", "b.mp3"), names(controller));
		click(controller, "b.mp3");
		assertTrue(controller.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(controller).getResultCode());
		assertEquals(new File(music, "b.mp3").getPath(),
				shadowOf(controller).getResultIntent().getStringExtra(OpenFileController.EXTRA_SELECTED_FILENAME));
	}

	@Test
	public void tappedFilesAreMarkedAndReturnedTogether() throws Exception {
		final OpenFileController controller = open(OpenFileController.class);
		click(controller, "a.mp3");
		click(controller, "b.mp3");
		// b.mp3 is tapped three times: mark, unmark, mark. It ends up marked, so the result lists
		// both a and b.
		click(controller, "b.mp3");
		click(controller, "b.mp3");
		// The new-playlist button returns the marked paths with EXTRA_CLEAR_PLAYLIST set; the
		// activity finishes later, hence the wait.
		OpenFileController.getLayoutView(controller).getNewPlaylistButton().performClick();
		Waits.until(() -> controller.isFinishing());
		Intent result = shadowOf(controller).getResultIntent();
		assertEquals(Arrays.asList(new File(music, "a.mp3").getPath(), new File(music, "b.mp3").getPath()),
				result.getStringArrayListExtra(OpenFileController.EXTRA_SELECTED_FILENAMES));
		assertTrue(result.getBooleanExtra(OpenFileController.EXTRA_CLEAR_PLAYLIST, false));
	}

	@Test
	public void deleteFromTheCardAsksThenRemovesTheFile() throws Exception {
		OpenFileController controller = open(OpenFileController.class);
		// skipDeleteFromSdCardConfirmation is false here, so a confirmation dialog follows and the
		// file stays until it is accepted.
		longPress(controller, "a.mp3", Strings.DELETE_FROM_SDCARD);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(new File(music, "a.mp3").exists());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final File deleted = new File(music, "a.mp3");
		// The deletion and the refreshed listing both happen after the click, so each one is
		// waited for.
		Waits.until(() -> !deleted.exists());
		Waits.until(() -> !names(controller).contains("a.mp3"));
		assertTrue(new File(music, "b.mp3").exists());
	}

	@Test
	public void newFolderIsMadeAndListed() throws Exception {
		final OpenFileController controller = open(OpenFileController.class);
		// Menu item FIRST + 4 is expected to open a dialog whose view is the name field for the
		// new folder.
		controller.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST + 4));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText name = (EditText) shadowOf(dialog).getView();
		name.setText("Podcasts");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(music, "Podcasts").isDirectory());
		Waits.until(() -> names(controller).contains("Podcasts"));
	}

	@Test
	public void aFileAddedToTheShownFolderIsListed() throws Exception {
		final OpenFileController controller = open(OpenFileController.class);
		new File(music, "c.mp3").createNewFile();
		// Nothing tells the controller about the new file; it is expected to notice changes in the
		// shown folder by itself.
		Waits.until(() -> names(controller).contains("c.mp3"));
	}

	@Test
	public void backGoesUpAFolderAndLeavesAtTheRoot() {
		OpenFileController controller = open(OpenFileController.class);
		click(controller, "Live");
		assertEquals(new File(music, "Live").getPath(), controller.getBrowseState().getPath());
		// The first back goes up from Live to the root and keeps the activity open. A second back
		// at the root finishes it with RESULT_CANCELED.
		controller.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(music.getPath(), controller.getBrowseState().getPath());
		assertFalse(controller.isFinishing());
		controller.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(controller.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(controller).getResultCode());
	}

	@Test
	public void mediaFoldersOnlyListsTheScannedFolders() {
		new File(music, "Empty").mkdirs();
		// A single T_FILEBROWSER row records Live as a scanned folder; Empty gets no row.
		DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				ContentValues values = new ContentValues();
				values.put("PATH", new File(music, "Live").getPath());
				return database.insert("T_FILEBROWSER", null, values);
			}
		});
		Options.showMediaFoldersOnly = true;
		// With the option on, only Live is listed; with it off, Empty is listed too, ahead of
		// Live.
		assertEquals(Arrays.asList("..", "Live", "a.mp3", "b.mp3"), names(open(OpenSupportedFileController.class)));
		Options.showMediaFoldersOnly = false;
		assertEquals(Arrays.asList("..", "Empty", "Live", "a.mp3", "b.mp3"), names(open(OpenSupportedFileController.class)));
	}

	@Test
	public void aLibrarySongCanBecomeTheAlarm() {
		// b.mp3 gets a library row, so it has a media id that the alarm URI is expected to end
		// with.
		long id = FakeProviders.song(new File(music, "b.mp3").getPath(), "Bee", "Ann", "First", 1, null);
		OpenFileController controller = open(OpenFileController.class, OpenFileController.EXTRA_CONTACTS_ACTIONS);
		ListView list = OpenFileController.getLayoutView(controller).getListView();
		// Selecting b.mp3, rather than clicking it, makes it the target of menu item FIRST + 2,
		// which is expected to set it as the alarm.
		list.getOnItemSelectedListener().onItemSelected(list, null, names(controller).indexOf("b.mp3"), 0);
		controller.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST + 2));
		assertTrue(Settings.System.getString(controller.getContentResolver(), Settings.System.ALARM_ALERT).endsWith("/" + id));
	}

	/** Long-presses the entry and picks the action of the dialog that opens. */
	private static void longPress(OpenFileController controller, String name, String action) {
		ListView list = OpenFileController.getLayoutView(controller).getListView();
		int index = names(controller).indexOf(name);
		// Calls the long-click listener directly, then picks the action by its label, not its
		// position; a missing label gives index -1.
		list.getOnItemLongClickListener().onItemLongClick(list, null, index, index);
		AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < actions.getListView().getAdapter().getCount(); i++) {
			labels.add(actions.getListView().getAdapter().getItem(i).toString());
		}
		shadowOf(actions).clickOnItem(labels.indexOf(action));
	}

	@Test
	public void markedFilesAndFoldersFillThePlaylistChosen() throws Exception {
		// Live gets a file, so marking the folder adds one more song.
		new File(music, "Live/l1.mp3").createNewFile();
		final long id = PlaylistManager.getInstance().createPlaylistNow("Mix", new ArrayList()).getId();
		OpenFileController controller = open(OpenFileController.class, OpenFileController.EXTRA_ADD_MODE, OpenFileController.EXTRA_FOLDERS);
		click(controller, "b.mp3");
		// Marks the Live folder, then asks to add the marked entries to a playlist, which starts
		// the playlist chooser for a result.
		longPress(controller, "Live", Strings.SELECT_FOLDER);
		longPress(controller, "Live", Strings.ADD_TO_PLAYLIST);
		Intent chooser = shadowOf(controller).getNextStartedActivityForResult().intent;
		assertEquals(PlaylistsManagerTabActivity.class.getName(), chooser.getComponent().getClassName());
		// Feeds back the chooser's answer with the Mix id; Mix then fills with b.mp3 and
		// Live/l1.mp3, two entries.
		controller.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("playlist_id", id));
		Waits.until(() -> PlaylistManager.getInstance().getPlaylist(id).size() == 2);
	}
}
