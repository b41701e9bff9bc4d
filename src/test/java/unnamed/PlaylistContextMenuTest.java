/*
 * Starts playback of a three-track playlist through PlayerFixture, with c.mp3 in a "live"
 * subfolder, and works on the list view inside the main controller's CoverView. Each step
 * long-presses a row, which opens an AlertDialog of labels, and clicks the item with the wanted
 * label. pick and choose return every label so the menu's order can be checked too. shownTracks
 * turns the adapter's track ids back into file names to show which rows remain. Other steps check
 * their effects through toasts, started services and activities, the track repository and the
 * bookmark store.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.RatingBar;

import com.selrizo.MainActivity;
import com.selrizo.PlayerFixture;
import com.selrizo.Strings;
import com.selrizo.gui.playlists.PlaylistsManagerTabActivity;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.tagger.TagScannerService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu a long press on a track of the main screen's list opens, item by item.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistContextMenuTest {
	private Application app;
	private PlaylistListView list;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlayerFixture.start();
		PlayerFixture.play("mix", PlayerFixture.track("a.mp3", 1), PlayerFixture.track("b.mp3", 1),
				PlayerFixture.track("live/c.mp3", 1));
		MainActivity.getController().onStartPlayback();
		list = ((CoverView) MainActivity.getController().getView()).getArtwork();
	}

	/** Long-presses the row and picks the menu item; returns the menu's labels. */
	private String[] pick(int row, String label) {
		// The listener is called directly, with the row as both position and id. The view comes
		// from getChildAt, which counts only children that have been laid out.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
		PlayerFixture.idle();
		return choose(label);
	}

	/** Picks the item with the label in the dialog shown last; returns the dialog's labels. */
	private static String[] choose(String label) {
		// The dialog shown last is taken as the one the long press opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		String[] labels = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			labels[i] = items[i].toString();
			// A match is clicked, but the loop goes on so that every label is still collected.
			if (labels[i].equals(label)) {
				shadowOf(dialog).clickOnItem(i);
			}
		}
		PlayerFixture.idle();
		return labels;
	}

	private String[] shownTracks() {
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			// Only the text after the last slash is kept, so "live/c.mp3" shows as "c.mp3".
			names[i] = TrackRepository.getPath(((PlaylistItem) list.getAdapter().getItem(i)).trackId).replaceAll(".*/", "");
		}
		return names;
	}

	@Test
	public void theMenuRemovesTracksAndFoldersFromTheList() {
		String[] labels = pick(1, Strings.DELETE_FROM_PLAYLIST);
		assertArrayEquals(new String[] {Strings.SET_RATING, Strings.SEARCH, Strings.ADD_TO_QUEUE, Strings.SORT,
				Strings.RESCAN_TRACK_TAGS, Strings.ADD_TO_ANOTHER_PLAYLIST, Strings.DELETE_FROM_PLAYLIST, Strings.SET_MUSIC_AS,
				Strings.DELETE_FROM_SDCARD, Strings.EXCLUDE_FOLDER_FROM_PLAYLIST, Strings.ACTIVATE_CUSTOM_BUTTONS,
				Strings.ACTION_SAVE_BOOKMARK}, labels);
		// Row 1 was b.mp3, so only a.mp3 and c.mp3 remain.
		assertArrayEquals(new String[] {"a.mp3", "c.mp3"}, shownTracks());

		// Row 0 is now a.mp3. Excluding its folder removes it but keeps c.mp3 from the "live"
		// subfolder.
		pick(0, Strings.EXCLUDE_FOLDER_FROM_PLAYLIST);
		assertArrayEquals(new String[] {"c.mp3"}, shownTracks());
	}

	@Test
	public void aRatingSortsTheTrackFirst() {
		pick(1, Strings.SET_RATING);
		RatingBar stars = (RatingBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		stars.setRating(4);
		// The listener is called by hand with the new value and fromUser true.
		stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
		// Clearing the cache keeps getTrack from returning a track cached before the rating.
		TrackRepository.getInstance().clearCache();
		long rated = ((PlaylistItem) list.getAdapter().getItem(1)).trackId;
		assertEquals(4, TrackRepository.getInstance().getTrack(rated).getRating());

		pick(0, Strings.SORT);
		// SORT opens a second dialog, and choosing BY_RATING there must move the four-star track
		// to row 0.
		choose(Strings.BY_RATING);
		assertEquals(rated, ((PlaylistItem) list.getAdapter().getItem(0)).trackId);
	}

	@Test
	public void theOtherItemsSearchQueueRescanAndKeepTheTrack() {
		pick(0, Strings.SEARCH);
		assertNotNull(list.searchField);

		pick(0, Strings.ADD_TO_QUEUE);
		// Runs the work posted to the program's common handler, where the toast is shown.
		Waits.commonHandler();
		assertTrue(ShadowToast.showedToast(Strings.ADDED_TO_QUEUE));

		pick(0, Strings.RESCAN_TRACK_TAGS);
		Intent scan = shadowOf(app).getNextStartedService();
		assertEquals(TagScannerService.class.getName(), scan.getComponent().getClassName());
		assertTrue(scan.getStringExtra("FILE_NAME").endsWith("a.mp3"));

		pick(0, Strings.ADD_TO_ANOTHER_PLAYLIST);
		assertEquals(PlaylistsManagerTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		pick(0, Strings.SET_MUSIC_AS);
		assertEquals(Strings.SET_RINGTONE_AS, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		pick(0, Strings.DELETE_FROM_SDCARD);
		assertEquals(Strings.WARNING, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// The count is taken first, so the check holds however many bookmarks earlier tests left.
		int saved = BookmarkStore.getBookmarks().length;
		pick(0, Strings.ACTION_SAVE_BOOKMARK);
		assertEquals(saved + 1, BookmarkStore.getBookmarks().length);

		pick(0, Strings.ACTIVATE_CUSTOM_BUTTONS);
		assertTrue(MainActivity.isCustomizeMode);
	}

	/** Confirms "Delete from SD card" on the row; returns the track's path. */
	private String deleteFromSdCard(int row) {
		String path = TrackRepository.getPath(((PlaylistItem) list.getAdapter().getItem(row)).trackId);
		pick(row, Strings.DELETE_FROM_SDCARD);
		// Confirms the warning dialog with its positive button before the handlers are drained.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		PlayerFixture.idle();
		Waits.commonHandler();
		return path;
	}

	@Test
	public void deleteFromSdCardDeletesTheFileAndItsRowUnlessTheFileStays() throws Exception {
		String deleted = deleteFromSdCard(1);
		assertFalse(new File(deleted).exists());
		assertTrue(ShadowToast.showedToast(String.format(Strings.FILE_REMOVED, deleted)));
		assertArrayEquals(new String[] {"a.mp3", "c.mp3"}, shownTracks());

		// a file that the system keeps
		PlayerFixture.play("kept", PlayerFixture.track("a.mp3", 1), "/proc/version");
		MainActivity.getController().onStartPlayback();
		// The list is read again from the controller after the new playlist starts, since later
		// steps use this field.
		list = ((CoverView) MainActivity.getController().getView()).getArtwork();
		// Row 1 is /proc/version, which the test process cannot remove. The file stays, its row
		// stays, and the toast carries FileUtils.NOT_REMOVED.
		String kept = deleteFromSdCard(1);
		assertTrue(new File(kept).exists());
		assertTrue(ShadowToast.showedToast(String.format(Strings.FILE_NOT_REMOVED, kept, FileUtils.NOT_REMOVED)));
		assertArrayEquals(new String[] {"a.mp3", "version"}, shownTracks());
	}
}
