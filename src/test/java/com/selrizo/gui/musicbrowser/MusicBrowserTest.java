/*
 * Tests the music browser's song, album, artist and genre screens, and its tab host, against four
 * tagged MP3 files copied onto external storage. Each screen is a MusicBrowserActivity whose
 * listView the tests click or expand. migrateOptions returns the paths of the chosen songs, and
 * onClick on the song screen saves a playlist, returns its id and finishes. The Options flags for
 * tab visibility and child selection are static, so restoreOptions puts them back after every
 * test.
 */
package com.selrizo.gui.musicbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selrizo.MainActivity;
import com.selrizo.PlayerFixture;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.playback.idl.PlaylistModel;

import com.selrizo.stubs.Device;
import com.selrizo.stubs.RealTabs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseExecutor;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;
import unnamed.Waits;

/** The music browser's tabs on the songs copied onto the card: choosing, searching, and playing the choice. */
@RunWith(RobolectricTestRunner.class)
public class MusicBrowserTest {

	@Before
	public void setUp() throws Exception {
		Device.powerOn();
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
		// Ann has album First (tracks 1 and 2) and album Third, and Bob has Second; Delta has no
		// genre. That makes 2 artists, 3 albums, 4 songs and 2 genres. b2 is copied before a1, so
		// any a1-then-b2 order later comes from track numbers, not from copy order.
		copyOntoTheCard("b2.mp3", "Beta", "Ann", "First", "2", "Rock");
		copyOntoTheCard("a1.mp3", "Alpha", "Ann", "First", "1", "Rock");
		copyOntoTheCard("c1.mp3", "Gamma", "Bob", "Second", "1", "Jazz");
		copyOntoTheCard("d1.mp3", "Delta", "Ann", "Third", "1", null);
	}

	/** The test tone as an MP3 on the card with the given tags. */
	private static void copyOntoTheCard(String name, String title, String artist, String album, String track, String genre)
			throws Exception {
		File file = card(name);
		file.getParentFile().mkdirs();
		// Each file starts as a copy of the tone.mp3 resource; Files.copy throws if the target
		// already exists.
		try (InputStream in = MusicBrowserTest.class.getResourceAsStream("/tone.mp3")) {
			Files.copy(in, file.toPath());
		}
		AudioFile audio = AudioFileIO.read(file);
		// Creates the default tag type when the copied file has none, so the fields below always
		// have a tag to go into.
		Tag tag = audio.getTagOrCreateAndSetDefault();
		tag.setField(FieldKey.TITLE, title);
		tag.setField(FieldKey.ARTIST, artist);
		tag.setField(FieldKey.ALBUM, album);
		tag.setField(FieldKey.TRACK, track);
		// A null genre leaves the field unset, which is how Delta ends up without a genre.
		if (genre != null) {
			tag.setField(FieldKey.GENRE, genre);
		}
		// commit writes the edited tag back into the file on disk.
		audio.commit();
	}

	private static File card(String name) throws IOException {
		// Expected path lists are built in canonical form, through this helper.
		return new File(Environment.getExternalStorageDirectory(), "m/" + name).getCanonicalFile();
	}

	private static List<String> onTheCard(String... names) throws IOException {
		List<String> paths = new ArrayList<String>();
		for (String name : names) {
			paths.add(card(name).getPath());
		}
		return paths;
	}

	@After
	public void restoreOptions() {
		// These static fields are shared by all tests. Resetting them keeps a test that hides tabs
		// or turns on child selection from changing the next one.
		Options.selectAllChildren = false;
		Options.isArtistsVisible = Options.isAlbumsVisible = Options.isSongsVisible = Options.isGenresVisible = true;
	}

	private static List<String> paths(PlaylistModel model) {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < model.size(); i++) {
			// Maps each playlist entry's track id back to a file path, so the playlist can be
			// compared with onTheCard paths.
			paths.add(TrackRepository.getPath(model.getTrack(i).trackId));
		}
		return paths;
	}

	@Test
	public void playMakesThePlaylistOfTheChosenSongsAndReturnsIt() throws Exception {
		PlayerFixture.start();
		SongController songs = Robolectric.buildActivity(SongController.class).setup().get();
		ListView list = songs.listView;
		assertEquals(4, list.getAdapter().getCount());
		// Rows 3 and 0 are tapped in that order, yet the playlist is expected as a1 then c1.
		list.performItemClick(null, 3, 3);
		list.performItemClick(null, 0, 0);
		songs.onClick(null);

		PlaylistModel played = PlaylistManager.getInstance().getPlaylistByName("playListMB");
		assertEquals(onTheCard("a1.mp3", "c1.mp3"), paths(played));
		assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
		assertEquals(played.getId(), shadowOf(songs).getResultIntent().getLongExtra(MusicBrowserActivity.EXTRA_PLAYLIST_ID, -1));
		assertTrue(shadowOf(songs).getResultIntent().getBooleanExtra(MusicBrowserActivity.EXTRA_FORCE_PLAY, false));
		assertTrue(songs.isFinishing());
		// The player switches playlists through posted work, so the common handler and then the
		// main looper are drained before the current playlist is read.
		Waits.commonHandler();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("playListMB", PlayerFixture.service.getCurrentPlaylist().getName());
	}

	@Test
	public void playWithNothingChosenOnlySaysSo() {
		SongController songs = Robolectric.buildActivity(SongController.class).setup().get();
		songs.onClick(null);
		// With nothing chosen, the click only shows a toast and the screen stays open; the handler
		// is drained so the toast exists before it is read.
		Waits.commonHandler();
		assertEquals(Strings.NOTHING_IS_SELECTED, ShadowToast.getTextOfLatestToast());
		assertFalse(songs.isFinishing());
	}

	@Test
	public void anAlbumGivesItsSongsInTrackOrder() throws Exception {
		AlbumController albums = Robolectric.buildActivity(AlbumController.class).setup().get();
		assertEquals(3, albums.listView.getAdapter().getCount());
		albums.listView.performItemClick(null, 0, 0);
		// Row 0 is expected to be First, whose songs come back in track order: a1 (track 1) before
		// b2 (track 2), although b2 was copied first.
		assertEquals(onTheCard("a1.mp3", "b2.mp3"), albums.migrateOptions());
	}

	@Test
	public void searchNarrowsTheSongsAndClearingBringsThemBack() {
		SongController songs = Robolectric.buildActivity(SongController.class).setup().get();
		((unnamed.SelectableListView) songs.listView).showSearch();
		EditText field = findEditText(songs);
		// mma occurs only inside Gamma, so the filter leaves one row; clearing the text brings all
		// four back.
		field.setText("mma");
		assertEquals(1, songs.listView.getAdapter().getCount());
		assertEquals("Gamma", songs.listView.getAdapter().getItem(0).toString());
		field.setText("");
		assertEquals(4, songs.listView.getAdapter().getCount());
	}

	private static EditText findEditText(Activity activity) {
		// Looks among the list's siblings for a container whose first child is an EditText, which
		// is expected to be the search bar. Returns null when there is none.
		android.view.ViewGroup parent = (android.view.ViewGroup) ((MusicBrowserActivity) activity).listView.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) instanceof android.view.ViewGroup) {
				android.view.ViewGroup bar = (android.view.ViewGroup) parent.getChildAt(i);
				if (bar.getChildCount() > 0 && bar.getChildAt(0) instanceof EditText) {
					return (EditText) bar.getChildAt(0);
				}
			}
		}
		return null;
	}

	@Test
	public void anExpandedArtistsChosenAlbumsArePlayedAndACollapsedArtistIsNot() throws Exception {
		// With selectAllChildren on, expanding Ann is expected to choose both her albums: a1 and
		// b2 from First, and d1 from Third.
		Options.selectAllChildren = true;
		ArtistController artists = Robolectric.buildActivity(ArtistController.class).setup().get();
		ExpandableListView list = (ExpandableListView) artists.listView;
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		list.expandGroup(0);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(onTheCard("a1.mp3", "b2.mp3", "d1.mp3"), artists.migrateOptions());

		// Collapsing drops the choice, and once selectAllChildren is off, expanding again chooses
		// nothing.
		list.collapseGroup(0);
		assertTrue(artists.migrateOptions().isEmpty());
		Options.selectAllChildren = false;
		list.expandGroup(0);
		assertTrue(artists.migrateOptions().isEmpty());
	}

	@Test
	public void genresWithoutArtistsAreLeftOutAndAnArtistGivesItsSongs() throws Exception {
		Options.selectAllChildren = false;
		GenreController genres = Robolectric.buildActivity(GenreController.class).setup().get();
		ExpandableListView list = (ExpandableListView) genres.listView;
		// Only Rock and Jazz are tagged, so there are two groups, with Jazz first.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Jazz", list.getExpandableListAdapter().getGroup(0).toString());
		list.expandGroup(0);
		// Children are loaded directly before the click. The click listener is then built on the
		// screen and clicks child 0 of Jazz, Bob, whose only song is c1.
		genres.genreAdapter.loadChildren((unnamed.ArtistGroup) list.getExpandableListAdapter().getGroup(0));
		new unnamed.GenreChildClickListener(genres).onChildClick(list, null, 0, 0, 0);
		assertEquals(onTheCard("c1.mp3"), genres.migrateOptions());
	}

	@Test
	public void songsOnTheCardAreListedInEveryTab() {
		MusicTabActivity screen = Robolectric.buildActivity(MusicTabActivity.class).setup().get();
		// RealTabs.open switches to the tagged tab and returns its activity; the counts follow
		// from the four songs on the card.
		assertEquals(2, groups(RealTabs.open(screen, "ARTIST_TAB")));
		assertEquals(3, ((MusicBrowserActivity) RealTabs.open(screen, "ALBUM_TAB")).listView.getAdapter().getCount());
		assertEquals(4, ((MusicBrowserActivity) RealTabs.open(screen, "SONG_TAB")).listView.getAdapter().getCount());
		assertEquals(2, groups(RealTabs.open(screen, "GENRE_TAB")));
	}

	private static int groups(Activity tab) {
		return ((ExpandableListView) ((MusicBrowserActivity) tab).listView).getExpandableListAdapter().getGroupCount();
	}

	@Test
	public void theTabsFollowTheOptionsAndArtistsStayWhenAllAreOff() {
		// Only the album flag on gives just ALBUM_TAB. With every flag off, the artist tab is
		// still shown.
		Options.isArtistsVisible = false;
		Options.isAlbumsVisible = true;
		Options.isSongsVisible = false;
		Options.isGenresVisible = false;
		assertEquals(Arrays.asList("ALBUM_TAB"),
				RealTabs.tags(Robolectric.buildActivity(MusicTabActivity.class).setup().get().getTabHost()));
		Options.isAlbumsVisible = false;
		assertEquals(Arrays.asList("ARTIST_TAB"),
				RealTabs.tags(Robolectric.buildActivity(MusicTabActivity.class).setup().get().getTabHost()));
	}
}
