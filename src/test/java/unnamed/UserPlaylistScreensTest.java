/*
 * Opens the playlist screens against ServiceTestCase's running service and its "inbox" playlist.
 * Each intent is first resolved through the package manager, so a test fails if the manifest stops
 * sending that action to the expected activity. Rows are found by their adapter item's text and
 * clicked with performItemClick. Started intents and results are read from Robolectric shadows,
 * and playlist contents are checked through PlaylistManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selrizo.gui.mediabrowser.UserPlaylistActivity;
import com.selrizo.gui.mediabrowser.UserPlaylistItemsActivity;
import com.selrizo.gui.mediabrowser.filebrowser.FileListActivity;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer playlist screens, each opened by its intent on playlists made by PlaylistManager. */
@RunWith(RobolectricTestRunner.class)
public class UserPlaylistScreensTest extends ServiceTestCase {
	private final PlaylistManager playlists = PlaylistManager.getInstance();

	private Activity open(Class type, Intent intent) {
		// Checks that the manifest resolves the intent to this activity; setClass then makes it
		// explicit for building the screen.
		assertEquals(type.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		Activity activity = (Activity) Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
		idle(10);
		return activity;
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/** Taps the row that shows the text. */
	private static void tap(Activity activity, String text) {
		ListView list = list(activity);
		// Compares the text against each adapter item with equals and clicks the first match; if
		// no row matches, it throws AssertionError.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				// performItemClick needs a row view, so one is built from the adapter; the
				// position doubles as the id.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idle(10);
				return;
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	private List rock() {
		return playlists.getPlaylistByName("Rock").getTracks();
	}

	@Test
	public void showPlaylistsOpensAPlaylistWhoseTrackTappedPlays() {
		Activity screen = open(UserPlaylistActivity.class, new Intent(UserPlaylistActivity.SHOW_PLAYLISTS_ACTION));
		tap(screen, "inbox");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(UserPlaylistItemsActivity.class.getName(), started.getComponent().getClassName());

		Activity items = open(UserPlaylistItemsActivity.class, started);
		assertEquals(3, list(items).getAdapter().getCount());
		// Rows show track names without the extension, so "b" is b.mp3 at position 1.
		tap(items, "b");
		assertEquals(playlist.getId(), PlayerServiceClient.getPlaylistId());
		assertEquals(1, PlayerServiceClient.getPlaylistPosition());
	}

	@Test
	public void pickByIdAddsTheTracksToThePlaylistTapped() {
		// "Rock" starts with a.mp3 as its only track.
		playlists.createPlaylistNow("Rock", Arrays.asList(TrackRepository.getPath(playlist.getTrack(0).trackId)));
		Intent intent = new Intent(UserPlaylistActivity.PICK_PLAYLIST_BY_ID_ACTION);
		// The selected id is c.mp3's, so after the tap "Rock" holds two tracks, with c.mp3 at
		// index 1.
		intent.putExtra(UserPlaylistActivity.SELECTED_IDS_EXTRA, new long[] { playlist.getTrack(2).trackId });
		Activity screen = open(UserPlaylistActivity.class, intent);
		tap(screen, "Rock");
		assertEquals(2, rock().size());
		assertEquals(playlist.getTrack(2).trackId, ((PlaylistItem) rock().get(1)).trackId);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pickByPathAddsTheFilesOfTheSelectedRows() {
		playlists.createPlaylistNow("Rock", Arrays.asList(TrackRepository.getPath(playlist.getTrack(0).trackId)));
		Intent intent = new Intent(UserPlaylistActivity.PICK_PLAYLIST_BY_PATH_ACTION);
		// The query returns the files of b.mp3 and c.mp3 in ID order, and selected position 1
		// picks the second row, which the test expects to be c.mp3.
		intent.putExtra(UserPlaylistActivity.QUERY_FOR_ADDING_TO_PLAYLIST_EXTRA,
				"SELECT FILENAME FROM T_MEDIA WHERE ID IN (" + playlist.getTrack(1).trackId + ", " + playlist.getTrack(2).trackId + ") ORDER BY ID");
		intent.putExtra(UserPlaylistActivity.PATH_COLUMN_EXTRA, "FILENAME");
		intent.putExtra(UserPlaylistActivity.SELECTED_POSITIONS_EXTRA, new int[] { 1 });
		tap(open(UserPlaylistActivity.class, intent), "Rock");
		assertEquals(2, rock().size());
		assertEquals(playlist.getTrack(2).trackId, ((PlaylistItem) rock().get(1)).trackId);
	}

	@Test
	public void addItemsModePicksMediaThatJoinsThePlaylist() throws Exception {
		Activity screen = open(UserPlaylistActivity.class, new Intent(UserPlaylistActivity.SHOW_PLAYLISTS_ACTION));
		tap(screen, "inbox");
		// With this extra set, the items screen opens the media picker as soon as it starts.
		Intent intent = shadowOf(app).getNextStartedActivity().putExtra(UserPlaylistItemsActivity.ACTION_ADD_ITEMS_EXTRA, true);
		Activity items = open(UserPlaylistItemsActivity.class, intent);
		Intent picker = shadowOf(items).getNextStartedActivity();
		assertEquals(FileListActivity.PICK_MEDIA_ACTION, picker.getAction());

		// An empty d.mp3 in the same folder as the playlist's files.
		File added = new File(new File(TrackRepository.getPath(playlist.getTrack(0).trackId)).getParentFile(), "d.mp3");
		added.createNewFile();
		// Hands the picker's result to the items screen as if the picker had finished.
		shadowOf(items).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(FileListActivity.RESULT_FILE_PATH_ARRAY_EXTRA, new String[] { added.getPath() }));
		idle(10);
		PlaylistModel inbox = playlists.getPlaylist(playlist.getId());
		// The inbox grows from three tracks to four, and the list shows the new row.
		assertEquals(4, inbox.size());
		assertEquals(4, list(items).getAdapter().getCount());
	}
}
