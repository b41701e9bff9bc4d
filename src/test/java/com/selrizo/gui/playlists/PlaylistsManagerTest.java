/*
 * Tests the playlists screen under Robolectric by driving its list, option dialogs and menu, then
 * checking the stored playlists through the shared PlaylistManager. Each test starts from a fresh
 * folder of empty song files and a "Rock" playlist of two of them, and opens the screen either on
 * its own or as a tab of the tab activity. The helpers find a row by its playlist name, tap it,
 * pick a dialog option by index and run the main looper so that posted work finishes. Work that
 * runs off the main thread, such as adding, exporting and importing, is awaited with Waits.until
 * before asserting.
 */
package com.selrizo.gui.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.playback.idl.PlaylistModel;

import com.selrizo.stubs.FakeProviders;
import com.selrizo.stubs.RealTabs;

import java.io.File;
import java.io.FileReader;
import java.io.BufferedReader;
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
import unnamed.DatabaseExecutor;
import unnamed.PlaylistInfo;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;
import unnamed.Waits;

/** The playlists screen: its tabs, each playlist's options, and the menu. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsManagerTest {
	/**
	 * One shared instance, so playlists made in setUp and by the screen are the ones the
	 * assertions read.
	 */
	private final PlaylistManager playlists = PlaylistManager.getInstance();
	private File folder;

	@Before
	public void setUp() throws Exception {
		FakeProviders.install();
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
		// The nanoTime suffix gives each test a new empty folder, so song files and exported lists
		// never carry over from an earlier test.
		folder = new File(AppConstants.EXTERNAL_STORAGE_PATH, "Lists" + System.nanoTime());
		folder.mkdirs();
		for (Object playlist : playlists.getAllPlaylists()) {
			playlists.hasPlaylist(((PlaylistInfo) playlist).id);
		}
		// Later tests rely on Rock holding exactly these two tracks, for example the rename keeps
		// size 2 and adding two picks brings it to 4.
		playlists.createPlaylistNow("Rock", Arrays.asList(song("r1.mp3"), song("r2.mp3")));
	}

	@After
	public void restoreOptions() {
		// Tests change these static options, so they are reset to fixed values after each test,
		// and later tests do not inherit a changed tab set or a skipped delete confirmation.
		Options.mediaLibraryVisibility = 447;
		Options.skipPlaylistDeletingConfirmation = false;
	}

	private String song(String name) throws Exception {
		File file = new File(folder, name);
		file.createNewFile();
		return file.getPath();
	}

	private static PlaylistsManagerController open(int visibility, boolean addMode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistsManagerController.class);
		intent.putExtra(PlaylistsManagerController.EXTRA_VISIBILITY_TYPE, visibility);
		if (addMode) {
			intent.putExtra(PlaylistsManagerController.EXTRA_ADD_TO_PLAYLIST, true);
		}
		return Robolectric.buildActivity(PlaylistsManagerController.class, intent).setup().get();
	}

	private static ListView list(PlaylistsManagerController controller) {
		// The playlist ListView is taken as the first child of the activity's content view.
		return (ListView) ((android.view.ViewGroup) shadowOf(controller).getContentView()).getChildAt(0);
	}

	/**
	 * Reads the names from the adapter, not from the drawn rows, so it also sees rows that are not
	 * laid out on screen.
	 */
	private static List<String> names(PlaylistsManagerController controller) {
		List<String> names = new ArrayList<String>();
		ListView list = list(controller);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((PlaylistInfo) list.getAdapter().getItem(i)).name);
		}
		return names;
	}

	/** Taps the playlist and picks the option of the dialog that opens. */
	private static void choose(PlaylistsManagerController controller, String playlist, int option) {
		ListView list = list(controller);
		// If the name is missing, indexOf gives -1 and getView fails, so callers must pass a name
		// that is shown.
		int position = names(controller).indexOf(playlist);
		View row = list.getAdapter().getView(position, null, list);
		// Position doubles as the row id here.
		controller.onItemClick(list, row, position, position);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
		// Idling the main looper runs whatever the chosen option posts before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void typeName(String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		// The positive button submits the typed name, and the idle lets the rename or create
		// finish.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playReturnsThePlaylistToPlayFromTheTabScreen() {
		PlaylistsManagerTabActivity screen = Robolectric.buildActivity(PlaylistsManagerTabActivity.class).setup().get();
		// Inside the tab screen the controller is a child activity, so the result is set on the
		// tab activity, not on the controller.
		PlaylistsManagerController controller = (PlaylistsManagerController) RealTabs.open(screen, "TAB_USER");
		assertEquals(Arrays.asList("favourites", "Rock"), names(controller));
		choose(controller, "Rock", 0);
		assertEquals(Activity.RESULT_OK, shadowOf((Activity) screen).getResultCode());
		Intent result = shadowOf((Activity) screen).getResultIntent();
		assertEquals(playlists.getPlaylistByName("Rock").getId(), result.getLongExtra(PlaylistsManagerController.EXTRA_PLAYLIST_ID, -1));
		assertTrue(result.getBooleanExtra(PlaylistsManagerController.EXTRA_FORCE_PLAY, false));
	}

	@Test
	public void renameClearAndDeleteChangeTheStoredPlaylist() {
		PlaylistsManagerController controller = open(PlaylistsManagerController.VISIBILITY_USER, false);
		// Option 2 renames, and the playlist keeps its two tracks under the new name.
		choose(controller, "Rock", 2);
		typeName("Stones");
		assertNull(playlists.getPlaylistByName("Rock"));
		assertEquals(2, playlists.getPlaylistByName("Stones").size());
		assertEquals(Arrays.asList("favourites", "Stones"), names(controller));

		// Option 4 empties the playlist but keeps it, and option 5 deletes it.
		choose(controller, "Stones", 4);
		assertEquals(0, playlists.getPlaylistByName("Stones").size());
		choose(controller, "Stones", 5);
		assertNull(playlists.getPlaylistByName("Stones"));
	}

	@Test
	public void favouritesOffersItsOwnFourOptions() {
		PlaylistsManagerController controller = open(PlaylistsManagerController.VISIBILITY_USER, false);
		// For favourites the same index 2 sends a launcher shortcut broadcast instead of a rename,
		// and favourites itself stays stored.
		choose(controller, "favourites", 2);
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("favourites", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("PlayList_Name"));
		assertNotNull(playlists.getPlaylistByName("favourites"));
	}

	@Test
	public void addAppendsThePickedFilesAndFolders() throws Exception {
		PlaylistsManagerController controller = open(PlaylistsManagerController.VISIBILITY_USER, false);
		File more = new File(folder, "more");
		more.mkdirs();
		new File(more, "m1.mp3").createNewFile();
		final String single = song("s1.mp3");
		choose(controller, "Rock", 3);
		// The picker is the OpenSupportedFileController class in the same package as
		// OpenFileController.
		assertEquals(OpenFileController.class.getName().replace("OpenFileController", "OpenSupportedFileController"),
				shadowOf(controller).getNextStartedActivity().getComponent().getClassName());
		// One plain file and one folder are picked, so 2 existing tracks + s1.mp3 + m1.mp3 from
		// the folder give 4.
		controller.onActivityResult(0, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_filenames",
				new ArrayList<String>(Arrays.asList(single, more.getPath()))));
		Waits.until(() -> playlists.getPlaylistByName("Rock").size() == 4);
		PlaylistModel rock = playlists.getPlaylistByName("Rock");
		// Index 2 is the first appended track, which shows that picks are added after the existing
		// tracks and in the order they were picked.
		assertEquals(single, TrackRepository.getPath(rock.getTrack(2).trackId));
	}

	@Test
	public void exportWritesTheTracksIntoTheChosenFolder() throws Exception {
		PlaylistsManagerController controller = open(PlaylistsManagerController.VISIBILITY_USER, false);
		choose(controller, "Rock", 7);
		// Request code 2 carries the folder chosen for export.
		controller.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("selected_filename", folder.getPath()));
		final File m3u = new File(folder, "Rock.m3u");
		Waits.until(() -> m3u.length() > 0);
		BufferedReader reader = new BufferedReader(new FileReader(m3u));
		// The first line is the bare file name, not the full path, because the tracks sit in the
		// same folder as Rock.m3u.
		assertEquals("r1.mp3", reader.readLine());
		reader.close();
	}

	@Test
	public void newPlaylistIsNamedAndInAddModeReturned() throws Exception {
		final PlaylistsManagerController controller = open(PlaylistsManagerController.VISIBILITY_USER, true);
		// In add mode a "New playlist" entry heads the list before the stored playlists.
		assertEquals("New playlist", names(controller).get(0));
		controller.onOptionsItemSelected(new RoboMenuItem(3));
		// The naming dialog opens asynchronously, so the test waits until the latest dialog shows
		// an EditText.
		Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView() instanceof EditText);
		typeName("Road");
		// The new playlist starts empty, and add mode returns its id at once as the screen's
		// result.
		assertEquals(0, playlists.getPlaylistByName("Road").size());
		assertEquals(playlists.getPlaylistByName("Road").getId(),
				shadowOf(controller).getResultIntent().getLongExtra(PlaylistsManagerController.EXTRA_PLAYLIST_ID, -1));
	}

	@Test
	public void deleteAllInTheUserTabKeepsFolderPlaylists() {
		// Sets up a folder-based playlist named "Folder" on the test folder, which the user tab's
		// delete-all must not remove.
		playlists.findPlaylistByRoot("Folder", folder.getPath());
		PlaylistsManagerController controller = open(PlaylistsManagerController.VISIBILITY_USER, false);
		// Menu item 5 deletes every user playlist except favourites.
		controller.onOptionsItemSelected(new RoboMenuItem(5));
		assertNull(playlists.getPlaylistByName("Rock"));
		assertNotNull(playlists.getPlaylistByName("Folder"));
		assertEquals(Arrays.asList("favourites"), names(controller));
	}

	@Test
	public void anAndroidPlaylistIsReadFromMediaStoreWhenTapped() throws Exception {
		long song = FakeProviders.song(song("a1.mp3"), "One", "Ann", "First", 1, null);
		long android = FakeProviders.row("playlists", "name", "Road trip");
		FakeProviders.row("playlist_members", "playlist_id", android, "audio_id", song, "play_order", 1);
		final PlaylistsManagerController controller = open(PlaylistsManagerController.VISIBILITY_ANDROID, false);
		// Android playlists are listed from the media store with a null name field, so the single
		// row reads as null.
		assertEquals(Arrays.asList((String) null), names(controller));
		ListView list = list(controller);
		controller.onItemClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		// Tapping imports the members on another thread and then finishes, so finishing marks the
		// end of the import.
		Waits.until(() -> controller.isFinishing());
		PlaylistModel loaded = playlists.getPlaylistByName("Road trip");
		assertEquals(1, loaded.size());
		assertEquals(loaded.getId(), shadowOf(controller).getResultIntent().getLongExtra(PlaylistsManagerController.EXTRA_PLAYLIST_ID, -1));
	}

	@Test
	public void theTabsFollowTheLibraryVisibility() {
		// With this visibility mask, only the automatic and user tabs are built, in that order.
		Options.mediaLibraryVisibility = (1 << 8) | 4 | 2;
		PlaylistsManagerTabActivity screen = Robolectric.buildActivity(PlaylistsManagerTabActivity.class).setup().get();
		assertEquals(Arrays.asList("TAB_AUTO", "TAB_USER"), RealTabs.tags(screen.getTabHost()));
		// Each tab gets its own controller instance.
		assertNotSame(RealTabs.open(screen, "TAB_USER"), RealTabs.open(screen, "TAB_AUTO"));
	}
}
