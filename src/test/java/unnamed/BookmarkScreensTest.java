/*
 * Runs the bookmark and history screens against a real PlayerService bound in-process. setUp opens
 * the database and passes the service's binder through PlayerServiceStub.asInterface to
 * PlayerServiceClient, which the screens use. tearDown clears that client and resets a static
 * option. Store changes the screens start are checked through await, which polls until a condition
 * holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.selrizo.bookmark.BookmarkController;
import com.selrizo.bookmark.HistoryController;
import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The bookmark and history screens, with the player service bound. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkScreensTest {
	private File music;

	@Before
	public void setUp() {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		// Hands the service's own binder to the client, so calls from the screens reach this
		// service instance.
		PlayerServiceClient.setService(PlayerServiceStub.asInterface(service.onBind(new Intent())));
		music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
	}

	@After
	public void tearDown() {
		// Clears the static client so later tests do not see this test's service.
		PlayerServiceClient.setService(null);
		Options.skipDeleteStaleBookmarksConfirmation = false;
	}

	/**
	 * done is a one-element array so the anonymous Runnable can set it; polls up to 200 × 25 ms,
	 * about 5 s, then fails if the condition never held.
	 */
	private static void await(boolean[] done, Runnable check) throws InterruptedException {
		for (int i = 0; i < 200 && !done[0]; i++) {
			Thread.sleep(25);
			check.run();
		}
		assertTrue(done[0]);
	}

	@Test
	public void aNoteIsKeptAndStaleBookmarksAreRemoved() throws Exception {
		File kept = new File(music, "kept.mp3");
		kept.createNewFile();
		BookmarkStore.addBookmark(new SavedBookmark(new Bookmark("mix", kept.getPath(), 500, null, false, ""), "Kept", "today", 2000, ""));
		// A bookmark for a file that is never created, next to one for a file that exists.
		BookmarkStore.addBookmark(new SavedBookmark(new Bookmark("mix", new File(music, "gone.mp3").getPath(), 700, null, false, ""), "Gone", "today", 2000, ""));
		BookmarkController screen = Robolectric.buildActivity(BookmarkController.class).setup().get();
		assertEquals(2, screen.bookmarkItems.length);

		screen.renameItem(0, "chapter two");
		final boolean[] done = new boolean[1];
		// The rename reaches the store only after renameItem returns, so the test polls for the
		// new note.
		await(done, new Runnable() {
			public void run() {
				done[0] = "chapter two".equals(BookmarkStore.getBookmarks()[0].note);
			}
		});
		// With the confirmation skipped, menu item 0 removes the stale bookmark at once; the
		// screen drops to one item straight away and the store follows later.
		Options.skipDeleteStaleBookmarksConfirmation = true;
		screen.onOptionsItemSelected(new RoboMenuItem(0));
		assertEquals(1, screen.bookmarkItems.length);
		done[0] = false;
		await(done, new Runnable() {
			public void run() {
				done[0] = BookmarkStore.getBookmarks().length == 1;
			}
		});
		assertEquals(kept.getPath(), BookmarkStore.getBookmarks()[0].getPath());
	}

	@Test
	public void historyListsPlayedTracksUntilCleared() throws Exception {
		File a = new File(music, "a.mp3");
		a.createNewFile();
		PlaylistModel list = PlaylistManager.getInstance().createPlaylistNow("mix", Arrays.asList(a.getPath()));
		PlaybackController.getInstance().setModel(list);
		// Saving a position with the final flag true makes the track show in history at that
		// position, 900.
		BookmarkStore.savePosition(900, list.getTrack(0).trackId, true);
		HistoryController screen = Robolectric.buildActivity(HistoryController.class).setup().get();
		assertEquals(1, screen.bookmarkItems.length);
		assertEquals(900, screen.bookmarkItems[0].bookmark.position);

		// On the history screen, menu item 0 empties both the list and the stored history.
		screen.onOptionsItemSelected(new RoboMenuItem(0));
		assertEquals(0, screen.bookmarkItems.length);
		assertEquals(0, HistoryStore.loadHistory().length);
	}
}
