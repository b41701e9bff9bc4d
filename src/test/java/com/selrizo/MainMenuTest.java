package com.selrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.selrizo.bookmark.BookmarkController;
import com.selrizo.bookmark.BookmarksTabHost;
import com.selrizo.components.options.Options;
import com.selrizo.gui.about.AboutActivity;
import com.selrizo.gui.about.QuickHelpActivity;
import com.selrizo.gui.backup.BackupController;
import com.selrizo.gui.coverart.GalleryController;
import com.selrizo.gui.eq.EqController;
import com.selrizo.gui.feedback.FeedbackController;
import com.selrizo.gui.musicbrowser.MusicTabActivity;
import com.selrizo.gui.openfile.OpenSupportedFileController;
import com.selrizo.gui.options.OptionsController;
import com.selrizo.gui.playlists.PlaylistsManagerTabActivity;
import com.selrizo.gui.radio.SelectRadioActivity;
import com.selrizo.gui.rss.PodcastsTabHost;
import com.selrizo.gui.rss.darfm.DarLoginScreen;
import com.selrizo.gui.skin.SkinSelectorController;
import com.selrizo.gui.volume.SoundSettingsActivity;
import com.selrizo.playback.PlayerService;
import com.selrizo.tagger.TagScannerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GotoTimeDialog;
import unnamed.PlayerServiceClient;
import unnamed.TrackRepository;

/**
 * The main screen's options menu, item by item as a user picks them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		main = PlayerFixture.start();
	}

	private Intent pick(int id) {
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(id)));
		PlayerFixture.idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void theMenuShowsItsCheckedItemsInOrder() {
		Menu menu = new RoboMenu(main);
		main.onPrepareOptionsMenu(menu);
		assertEquals(Strings.BOOKMARKS, menu.getItem(0).getTitle().toString());
		assertNotNull(menu.findItem(MainActivity.QUIT_ID));
		assertEquals(null, menu.findItem(MainActivity.FORWARD_1MIN_ID));
	}

	@Test
	public void theMenuOpensItsScreens() {
		Object[][] screens = {
				{MainActivity.OPTIONS_ID, OptionsController.class}, {MainActivity.BOOKMARKS_ID, BookmarksTabHost.class},
				{MainActivity.HISTORY_ID, BookmarksTabHost.class}, {MainActivity.PODCASTS_ID, PodcastsTabHost.class},
				{MainActivity.PLAYLISTS_ID, PlaylistsManagerTabActivity.class}, {MainActivity.HELP_ID, QuickHelpActivity.class},
				{MainActivity.ADD_ID, OpenSupportedFileController.class}, {MainActivity.ABOUT_ID, AboutActivity.class},
				{MainActivity.MUSIC_BROWSER_ID, MusicTabActivity.class}, {MainActivity.EQUALIZER_ID, EqController.class},
				{MainActivity.SELECT_VIEW_ID, SkinSelectorController.class}, {MainActivity.DARFM_ID, DarLoginScreen.class},
				{MainActivity.RADIO_ID, SelectRadioActivity.class}, {MainActivity.FEEDBACK_ID, FeedbackController.class},
				{MainActivity.BACKUP_ID, BackupController.class}, {MainActivity.GALLERY_ID, GalleryController.class}};
		for (Object[] screen : screens) {
			Intent opened = pick((Integer) screen[0]);
			assertEquals("menu item " + screen[0], ((Class<?>) screen[1]).getName(), opened.getComponent().getClassName());
		}
		assertEquals(1, pick(MainActivity.HISTORY_ID).getIntExtra("com.selrizo.BookmarksTabHost", 0));
		Intent store = pick(MainActivity.BUY_UNLOCKER_ID);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("com.selrizo"));
	}

	private void assertPosition(int expectedMs) {
		assertEquals(expectedMs, PlayerFixture.service.getCurrentPosition(), 500);
	}

	@Test
	public void theMenuSeeksRestartsAndStopsThePlayback() throws Exception {
		PlayerFixture.play("seeks", PlayerFixture.track("long.mp3", 150), PlayerFixture.track("next.mp3", 1));
		int[][] seeks = {{MainActivity.FORWARD_3MIN_ID, 180000}, {MainActivity.REWIND_2MIN_ID, 60000},
				{MainActivity.FORWARD_1MIN_ID, 120000}, {MainActivity.REWIND_15SEC_ID, 105000},
				{MainActivity.FORWARD_15SEC_ID, 120000}, {MainActivity.FORWARD_2MIN_ID, 240000},
				{MainActivity.REWIND_3MIN_ID, 60000}, {MainActivity.REWIND_1MIN_ID, 0}};
		for (int[] seek : seeks) {
			pick(seek[0]);
			assertPosition(seek[1]);
		}
		PlayerFixture.service.playTrackAt(1);
		pick(MainActivity.BEGIN_TRACK_LIST_ID);
		assertEquals(PlayerFixture.service.getCurrentPlaylist().getTrack(0).trackId, PlayerService.getCurrentTrackId());
		pick(MainActivity.STOP_ID);
		assertFalse(PlayerFixture.service.isPlaying());
	}

	@Test
	public void theMenuDialogsSetTheSpeedGoToATimeAndKeepTheSleepTimerLicensed() throws Exception {
		PlayerFixture.play("dialogs", PlayerFixture.track("a.mp3", 10));
		pick(MainActivity.PLAYBACK_SPEED_ID);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(speedRow("1.5x"));
		assertEquals(1.5f, Options.playbackSpeed, 0.001f);

		pick(MainActivity.GOTO_ID);
		assertTrue(ShadowDialog.getLatestDialog() instanceof GotoTimeDialog);

		AlertDialog speeds = ShadowAlertDialog.getLatestAlertDialog();
		pick(MainActivity.SLEEP_TIMER_ID);
		AlertDialog notice = speeds;
		for (int i = 0; i < 200 && notice == speeds; i++) {
			Thread.sleep(10);
			notice = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals(Strings.NOT_AVAILABLE_IN_LITE, shadowOf(notice).getMessage().toString());
	}

	private static int speedRow(String label) {
		CharSequence[] rows = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].toString().equals(label)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void quittingWhilePlayingHidesThePlayerAndKeepsTheChoice() throws Exception {
		PlayerFixture.play("quit", PlayerFixture.track("a.mp3", 10));
		pick(MainActivity.QUIT_ID);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(question.isShowing());
		((CheckBox) shadowOf(question).getView()).setChecked(true);
		question.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		PlayerFixture.idle();
		assertTrue(Options.skipExitHideConfirmation);
		assertFalse(Options.skipExitHideConfirmationAutoExit);
		assertTrue(PlayerFixture.service.isPlaying());

		int shown = ShadowDialog.getShownDialogs().size();
		pick(MainActivity.QUIT_ID);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertTrue(PlayerFixture.service.isPlaying());
	}

	@Test
	public void theMenuRescansTheLibraryOpensTheFavouritesAndTheSoundSettings() {
		shadowOf(app).clearStartedServices();
		pick(MainActivity.RESCAN_ID);
		assertEquals(TagScannerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		pick(MainActivity.OPEN_FAVOURITES_ID);
		assertTrue(ShadowToast.showedToast(Strings.EMPTY_FAVOURITES_PLAYLIST_MSG));

		String equalizer = Options.equalizerMode;
		Options.useExperimentalPlayerMode = true;
		Options.equalizerMode = "android";
		assertEquals(SoundSettingsActivity.class.getName(), pick(MainActivity.EDIT_VOLUME_ID).getComponent().getClassName());
		Options.useExperimentalPlayerMode = false;
		Options.equalizerMode = equalizer;
		pick(MainActivity.EDIT_VOLUME_ID);
		assertEquals(Strings.SOUND_SETTINGS_CONFIRMATION, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aBookmarkSavedFromTheMenuPlaysAgainFromTheBookmarkList() throws Exception {
		String marked = PlayerFixture.track("b.mp3", 3);
		PlayerFixture.play("marks", PlayerFixture.track("a.mp3", 3), marked);
		PlayerFixture.service.playTrackAt(1);
		PlayerFixture.idle();
		PlayerServiceClient.seekTo(3000);
		PlayerFixture.idle();
		pick(MainActivity.SAVE_BOOKMARK_ID);
		PlayerFixture.service.playTrackAt(0);

		BookmarkController bookmarks = Robolectric.buildActivity(BookmarkController.class).setup().get();
		bookmarks.onItemClick(null, null, 0, 0);
		for (int i = 0; i < 300 && !marked.equals(TrackRepository.getPath(PlayerService.getCurrentTrackId())); i++) {
			Thread.sleep(10);
			PlayerFixture.idle();
		}
		assertEquals(marked, TrackRepository.getPath(PlayerService.getCurrentTrackId()));
		assertPosition(3000);
	}

	@Test
	public void aCoverTappedInTheGalleryPlaysItsTrack() throws Exception {
		String second = PlayerFixture.track("b.mp3", 3);
		PlayerFixture.play("covers", PlayerFixture.track("a.mp3", 3), second);
		GalleryController gallery = Robolectric.buildActivity(GalleryController.class, pick(MainActivity.GALLERY_ID)).setup().get();
		GridView covers = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, covers.getAdapter().getCount());
		gallery.onItemClick(covers, covers.getAdapter().getView(1, null, covers), 1, 1);
		for (int i = 0; i < 300 && !second.equals(TrackRepository.getPath(PlayerService.getCurrentTrackId())); i++) {
			Thread.sleep(10);
			PlayerFixture.idle();
		}
		assertEquals(second, TrackRepository.getPath(PlayerService.getCurrentTrackId()));
		assertTrue(gallery.isFinishing());
	}
}
