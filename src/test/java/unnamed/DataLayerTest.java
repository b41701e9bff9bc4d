/*
 * Exercises the library database through PlaylistManager, TrackRepository, TagScannerService,
 * BookmarkStore and PlayerService on real MP3 files: each is copied from the /tone.mp3 resource
 * into the external Music folder and tagged with jaudiotagger. setUp opens the database with
 * DatabaseExecutor.init, and restart() closes it, clears the executor's static instance and the
 * track cache, then opens it again, so later checks must find what was stored rather than what was
 * held in memory. Scans are started through the service and awaited by polling the main looper for
 * the completion broadcast, with a 20-second limit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.stubs.Device;
import com.selrizo.tagger.TagScannerService;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The library database: a tag scan of real MP3 files, playlists and their rules, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private Application app;
	private File music;
	/**
	 * Taken when the test object is built; restart() reopens only the database, so this same
	 * manager is used afterwards.
	 */
	private final PlaylistManager playlists = PlaylistManager.getInstance();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DatabaseExecutor.init(app);
		music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
	}

	/** A two-second MP3 in the music folder, tagged with the title and artist. */
	private String track(String name, String title, String artist) throws Exception {
		// Each call copies the same tone, replacing any file of that name, so tracks differ only
		// in path and tags.
		File file = new File(music, name);
		try (InputStream in = DataLayerTest.class.getResourceAsStream("/tone.mp3")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		AudioFile audio = AudioFileIO.read(file);
		Tag tag = audio.getTagOrCreateAndSetDefault();
		tag.setField(FieldKey.TITLE, title);
		tag.setField(FieldKey.ARTIST, artist);
		// commit writes the tags into the file before the path is handed to playlists or the
		// scanner.
		audio.commit();
		return file.getPath();
	}

	/** The process ends: the next access opens the database anew. */
	private void restart() {
		// The static instance field is cleared between close and init, and the track cache is
		// emptied, so no earlier object or cached track survives the reopen.
		DatabaseExecutor.getInstance().close();
		ReflectionHelpers.setStaticField(DatabaseExecutor.class, "instance", null);
		TrackRepository.getInstance().clearCache();
		DatabaseExecutor.init(app);
	}

	/**
	 * Turns the model's tracks into ids and asks TrackRepository for their paths in the same
	 * order, so tests can compare ordered path lists.
	 */
	private List<String> paths(PlaylistModel model) {
		return TrackRepository.getInstance().getPaths(PlaylistItem.uncreateList(model.getTracks()),
				DatabaseExecutor.getDatabase());
	}

	@Test
	public void scanFillsTheLibraryAndAPlaylistSurvivesARestart() throws Exception {
		String alpha = track("a.mp3", "Alpha", "Tester");
		track("b.mp3", "Beta", "Tester");
		// listMediaPaths with true returns both files of the folder, so the playlist starts with
		// two tracks.
		PlaylistModel made = playlists.createPlaylistNow("mix", playlists.listMediaPaths(music.getPath(), true));
		assertEquals(2, made.size());

		scanAll();

		restart();
		PlaylistModel stored = playlists.getPlaylistByName("mix");
		assertEquals(2, stored.size());
		Track first = TrackRepository.getInstance().getTrack(stored.getTrack(0).trackId);
		assertEquals(alpha, first.getPath());
		assertEquals("Alpha", first.getTitle());
		assertEquals("Tester", first.getArtist());
		// The tone must measure 2000 ms, within 200 either way.
		assertEquals(2000, first.getDuration(), 200);
		// The scan must also leave the Music folder as the first T_FILEBROWSER row.
		Cursor folders = DatabaseExecutor.getDatabase().rawQuery("SELECT PATH FROM T_FILEBROWSER", null);
		assertTrue(folders.moveToFirst());
		assertEquals(music.getPath(), folders.getString(0));
		folders.close();
	}

	@Test
	public void aRescanOfOneFileReadsItsTags() throws Exception {
		String path = track("a.mp3", "Omega", "Tester");
		long id = playlists.createPlaylistNow("one", Arrays.asList(path)).getTrack(0).trackId;
		// The static scanning flag is set to false first so a value left by an earlier test does
		// not carry over; the FILE_NAME extra names the one path to rescan.
		ReflectionHelpers.setStaticField(TagScannerService.class, "scanning", false);
		Robolectric.buildService(TagScannerService.class, new Intent().putExtra("FILE_NAME", path)).create().startCommand(0, 1);
		String title = null;
		// Polls every 50 ms for at most 20 s, idling the main looper and clearing the cache before
		// each read so the title comes from the database.
		for (long end = System.currentTimeMillis() + 20000; !"Omega".equals(title) && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			TrackRepository.getInstance().clearCache();
			title = TrackRepository.getInstance().getTrack(id).getTitle();
		}
		assertEquals("Omega", title);
	}

	/** A full tag scan, waited for until it is announced as completed. */
	private void scanAll() throws InterruptedException {
		ReflectionHelpers.setStaticField(TagScannerService.class, "scanning", false);
		Robolectric.buildService(TagScannerService.class, new Intent()).create().startCommand(0, 1);
		long end = System.currentTimeMillis() + 20000;
		while (!completed() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue("scan completed", completed());
	}

	/**
	 * Any TAG_SCANNER_COMPLETED_ACTION among all broadcasts sent so far counts, including one from
	 * an earlier scan in the same test.
	 */
	private boolean completed() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (TagScannerService.TAG_SCANNER_COMPLETED_ACTION.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aFolderPlaylistIsKeptWhileTheCardIsOutAndDroppedWithItsFolder() throws Exception {
		String a = track("a.mp3", "A", "X");
		String b = track("b.mp3", "B", "X");
		// findPlaylistByRoot builds a playlist from the folder's two tracks.
		PlaylistModel folder = playlists.findPlaylistByRoot("Music", music.getPath());
		File elsewhere = new File(music.getParentFile(), "Music.out");
		// With the folder renamed away and storage reported unmounted, the save must keep both
		// tracks; finally restores the mount state and the folder before the check.
		assertTrue(music.renameTo(elsewhere));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		try {
			playlists.savePlaylist(folder);
		} finally {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			assertTrue(elsewhere.renameTo(music));
		}
		assertEquals(Arrays.asList(a, b), paths(playlists.getPlaylistByName("Music")));

		File gone = new File(music.getParentFile(), "Gone");
		gone.mkdirs();
		File c = new File(gone, "c.mp3");
		// c.mp3 is made in Music and then moved, so its file lives in Gone before that folder's
		// playlist is made.
		Files.move(new File(track("c.mp3", "C", "X")).toPath(), c.toPath());
		long goneId = playlists.findPlaylistByRoot("Gone", gone.getPath()).getId();
		// Both the file and the folder are removed, so the Gone playlist's root no longer exists.
		assertTrue(c.delete() && gone.delete());
		// a song of the library has the same id as the playlist whose folder is gone
		assertEquals(1, mediaRowsWithId(goneId));
		// Pruning must drop the Gone playlist, leaving one rooted playlist, without touching the
		// T_MEDIA row that shares its id, and Music must keep its tracks.
		playlists.pruneMissingRoots();
		assertEquals(1, mediaRowsWithId(goneId));
		assertEquals(1, playlists.getRootedPlaylists().size());
		assertEquals(Arrays.asList(a, b), paths(playlists.getPlaylistByName("Music")));
	}

	private static int mediaRowsWithId(long id) {
		// The id is bound as a string argument rather than written into the SQL text.
		Cursor cursor = DatabaseExecutor.getDatabase().rawQuery("SELECT COUNT(*) FROM T_MEDIA WHERE ID = ?", new String[] { String.valueOf(id) });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void theSystemCharsetReadsAnEightBitTagAsUtf8() throws Exception {
		// The title holds the UTF-8 bytes of "Привет" read back as ISO-8859-1, one character per
		// byte, so 12 characters for its 6 letters; with useSystemCharsetEncoding true the scan
		// must read them back as UTF-8, even though userCharsetEncoding says windows-1251.
		String path = track("a.mp3", new String("Привет".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1), "X");
		long id = playlists.createPlaylistNow("one", Arrays.asList(path)).getTrack(0).trackId;
		AppInit.init();
		Options.userCharsetEncoding = "windows-1251";
		Options.useSystemCharsetEncoding = true;
		scanAll();
		TrackRepository.getInstance().clearCache();
		assertEquals("Привет", TrackRepository.getInstance().getTrack(id).getTitle());
	}

	@Test
	public void playlistEditsAreStoredUnderUniqueNames() throws Exception {
		String a = track("a.mp3", "A", "X");
		String b = track("b.mp3", "B", "X");
		String c = track("c.mp3", "C", "X");
		// A second createPlaylistNow with the same name must still leave one playlist.
		playlists.createPlaylistNow("list", Arrays.asList(a, b));
		PlaylistModel list = playlists.createPlaylistNow("list", Arrays.asList(c));
		assertEquals(1, playlists.getAllPlaylists().size());

		long idA = TrackRepository.getInstance().getId(a);
		list = playlists.replaceTracks(list, Arrays.asList(idA, idA));
		assertEquals(Arrays.asList(c, a, a), paths(playlists.getPlaylist(list.getId())));
		list = playlists.addTracksTo(list, Collections.singletonList(idA));
		assertEquals(Arrays.asList(c), paths(playlists.getPlaylist(list.getId())));

		// After the rename, the old name finds nothing and the new name finds the one-track list.
		playlists.renamePlaylist(list, "renamed");
		assertNull(playlists.getPlaylistByName("list"));
		assertEquals(1, playlists.getPlaylistByName("renamed").size());
		playlists.getPlaylistCopy(list.getId());
		assertEquals(0, playlists.getPlaylist(list.getId()).size());
		playlists.hasPlaylist(list.getId());
		assertNull(playlists.getPlaylist(list.getId()));
	}

	@Test
	public void sortingWritesTheNewOrder() throws Exception {
		String a = track("a.mp3", "A", "X");
		String b = track("b.mp3", "B", "X");
		String c = track("c.mp3", "C", "X");
		PlaylistModel list = playlists.createPlaylistNow("sorted", Arrays.asList(c, a, b));
		// syncWithLibrary with SortKind.PATH turns c, a, b into a, b, c, and since the order
		// survives restart() it was written to the database.
		playlists.syncWithLibrary(list, SortKind.PATH);
		restart();
		assertEquals(Arrays.asList(a, b, c), paths(playlists.getPlaylistByName("sorted")));
	}

	@Test
	public void folderPlaylistIsExportedAndFavouritesHoldRatedTracks() throws Exception {
		String a = track("a.mp3", "A", "X");
		track("b.mp3", "B", "X");
		PlaylistModel folder = playlists.findPlaylistByRoot("Music", music.getPath());
		assertEquals(2, folder.size());
		assertEquals(1, playlists.getRootedPlaylists().size());

		// The export writes Music.m3u into the folder with bare file names, one per line, in
		// playlist order.
		playlists.exportPlaylist(folder.getId(), music.getPath());
		assertEquals(Arrays.asList("a.mp3", "b.mp3"), Files.readAllLines(new File(music, "Music.m3u").toPath()));

		// A rating of 80, once saved, puts track a among the favourites.
		folder.getTrack(0).setRating(80);
		folder.getTrack(0).savetoDB(true, false);
		assertEquals(Arrays.asList(a), paths(playlists.getFavourites()));

		// Deleting the rooted playlists leaves none rooted and one rootless playlist.
		playlists.deleteRootedPlaylists();
		assertEquals(0, playlists.getRootedPlaylists().size());
		assertEquals(1, playlists.getRootlessPlaylists().size());
	}

	@Test
	public void bookmarksKeepNotesAndTellStaleOnes() throws Exception {
		String a = track("a.mp3", "A", "X");
		File gone = new File(music, "gone.mp3");
		// Bookmarks come back in the order they were added; the one for a file that does not exist
		// must be marked stale and the other must not.
		BookmarkStore.addBookmark(new SavedBookmark(new Bookmark("mix", a, 500, null, false, ""), "A", "today", 2000, "intro"));
		BookmarkStore.addBookmark(new SavedBookmark(new Bookmark("mix", gone.getPath(), 700, null, false, ""), "G", "today", 2000, ""));
		SavedBookmark[] saved = BookmarkStore.getBookmarks();
		assertEquals(2, saved.length);
		assertEquals("intro", saved[0].note);
		assertEquals(500, saved[0].bookmark.position);
		assertArrayEquals(new boolean[] { false, true }, new boolean[] { saved[0].stale, saved[1].stale });
	}

	@Test
	public void aPositionSavedDuringPlaybackResumesAfterARestart() throws Exception {
		String a = track("a.mp3", "A", "X");
		String b = track("b.mp3", "B", "X");
		PlaylistModel list = playlists.createPlaylistNow("book", Arrays.asList(a, b));
		PlayerService service = Device.boot(RuntimeEnvironment.getApplication());
		PlaybackController.getInstance().setModel(list);
		// Saving position 1200 on track 1 during playback must succeed and add one history entry.
		assertTrue(BookmarkStore.savePosition(1200, list.getTrack(1).trackId, true));
		assertEquals(1, HistoryStore.loadHistory().length);

		restart();
		// After restart() the service must resume that track at 1200 ms, within 100; idling the
		// main looper runs the work the resume posts.
		service.resumeLastBookmark();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getTrack(1).trackId, PlayerService.getCurrentTrackId());
		assertEquals(1200, service.getCurrentPosition(), 100);
	}
}
