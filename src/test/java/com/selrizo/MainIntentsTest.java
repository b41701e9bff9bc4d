/*
 * Checks how MainActivity handles what arrives from outside: files and M3U playlists opened with
 * it, a saved playlist named in an intent, and the results of the pickers and screens it starts.
 * PlayerFixture starts the activity and the player service and runs their loopers. Results are
 * delivered through Robolectric as if the started activity had answered RESULT_OK. Playback and
 * playlist changes finish later, so each check polls for about three seconds before it asserts.
 */
package com.selrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageButton;

import com.selrizo.actions.ActionContainer;
import com.selrizo.actions.DelayAction;
import com.selrizo.components.options.Options;
import com.selrizo.gui.assigncontact.ContactsActivity;
import com.selrizo.gui.customizablebuttons.CustomActionButtonsController;
import com.selrizo.gui.customizablebuttons.ImagesForCustomButton;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ButtonId;
import unnamed.PlayerServiceClient;
import unnamed.PlaylistManager;
import unnamed.TrackRepository;

/**
 * What comes to the main screen from outside: files and playlists opened with it, and the answers
 * of the screens it asks.
 */
@RunWith(RobolectricTestRunner.class)
public class MainIntentsTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		main = PlayerFixture.start();
	}

	/** The track playing once the expected one plays, or after three seconds. */
	private static String playing(String expected) throws Exception {
		String path = null;
		// The loop always runs at least once, so the current track is read at least once; on
		// timeout the last path read is returned, and the caller's assertEquals shows what played
		// instead.
		for (int i = 0; i < 300 && !(expected.equals(path) && PlayerFixture.service.isPlaying()); i++) {
			Thread.sleep(10);
			PlayerFixture.idle();
			path = TrackRepository.getPath(PlayerService.getCurrentTrackId());
		}
		return path;
	}

	private static PlaylistModel servicePlaylist() throws Exception {
		// Waits up to about 3 s for the client to receive the playlist; the result may still be
		// null.
		for (int i = 0; i < 300 && PlayerServiceClient.getPlaylist() == null; i++) {
			Thread.sleep(10);
		}
		return PlayerServiceClient.getPlaylist();
	}

	@Test
	public void aFileOrAPlaylistOpenedWithThePlayerPlays() throws Exception {
		String song = PlayerFixture.track("song.mp3", 2);
		// An ACTION_VIEW intent with a file URI plays that file.
		main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(song))));
		assertEquals(song, playing(song));

		PlaylistManager.getInstance().createPlaylistNow("Evening", Arrays.asList(PlayerFixture.track("e.mp3", 1)));
		// An intent carrying PlayList_Name loads the saved playlist by name; the wait ends once
		// the client reports that name.
		main.onNewIntent(new Intent().putExtra("PlayList_Name", "Evening"));
		for (int i = 0; i < 300 && !"Evening".equals(PlayerServiceClient.getPlaylistName()); i++) {
			Thread.sleep(10);
		}
		assertEquals("Evening", PlayerServiceClient.getPlaylistName());
	}

	@Test
	public void anM3uOpenedWithThePlayerPlaysItsTracks() throws Exception {
		String first = PlayerFixture.track("list/one.mp3", 1);
		String second = PlayerFixture.track("two.mp3", 1);
		File m3u = new File(new File(first).getParentFile(), "mix.m3u");
		// one.mp3 is relative and must resolve against the list's folder, where first was made;
		// second is absolute; the #EXTM3U header line is not a track.
		Files.write(m3u.toPath(), ("#EXTM3U\none.mp3\n" + second + "\n").getBytes(StandardCharsets.UTF_8));
		main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(m3u)));
		assertEquals(first, playing(first));
		PlaylistModel playlist = servicePlaylist();
		// Both entries come in file order, so index 1 is second.
		assertEquals(2, playlist.size());
		assertEquals(second, TrackRepository.getPath(playlist.getTrack(1).trackId));
	}

	/**
	 * Runs the step that starts an activity, takes the intent it started, and feeds the result
	 * back to main as RESULT_OK, idling after each step so the handling finishes.
	 */
	private void answer(Runnable ask, Intent result) {
		ask.run();
		PlayerFixture.idle();
		Intent asked = shadowOf(app).getNextStartedActivity();
		assertNotNull(asked);
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, result);
		PlayerFixture.idle();
	}

	@Test
	public void thePickersAnswersReachThePlayer() throws Exception {
		// A playing playlist with one track; the picked file must be added to it as the second
		// entry.
		PlaylistModel mix = PlayerFixture.play("mix", PlayerFixture.track("a.mp3", 1));
		final String added = PlayerFixture.track("b.mp3", 1);
		answer(new Runnable() {
			public void run() {
				main.pickAudioFile();
			}
		}, new Intent().putStringArrayListExtra("selected_filenames", new ArrayList<String>(Arrays.asList(added))));
		for (int i = 0; i < 300 && servicePlaylist().size() < 2; i++) {
			Thread.sleep(10);
		}
		assertEquals(2, servicePlaylist().size());

		answer(new Runnable() {
			public void run() {
				main.openPlaylistsManager();
			}
		}, new Intent().putExtra("playlist_id", mix.getId()).putExtra("playlist_pos", 1).putExtra("media_library_force_play_request", true));
		assertEquals(added, playing(added));

		answer(new Runnable() {
			public void run() {
				main.pickCustomViewFile();
			}
		}, new Intent().putExtra("selected_filename", "/skins/mine.xml"));
		// The picked skin file is stored as the portrait custom view.
		assertEquals("/skins/mine.xml", Options.customViewFileNamePortrait);

		answer(new Runnable() {
			public void run() {
				main.assignContact(added);
			}
		}, new Intent().putExtra(ContactsActivity.EXTRA_CONTACT_TO_ASSIGN, "Ann"));
		// The toast confirms the contact named in the result.
		assertTrue(ShadowToast.showedToast(Strings.SONG_ASSIGNED_TO + "Ann"));
	}

	@Test
	public void aButtonImageAndATrackForAnotherPlaylistComeBack() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "button.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageButton button = new ImageButton(main);
		// The picked image is applied to this static button.
		CustomActionButtonsController.button = button;
		answer(new Runnable() {
			public void run() {
				main.pickButtonImage();
			}
		}, new Intent().putExtra("selected_filename", image.getPath()));
		// The image shows up only after the result has been handled, so the test polls for the
		// BitmapDrawable.
		for (int i = 0; i < 300 && !(button.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(10);
			PlayerFixture.idle();
		}
		assertTrue(button.getDrawable() instanceof BitmapDrawable);

		final PlaylistModel mix = PlayerFixture.play("mix", PlayerFixture.track("a.mp3", 1));
		// An empty playlist that the picked track should be added to.
		final PlaylistModel other = PlaylistManager.getInstance().createPlaylistNow("other", new ArrayList<String>());
		answer(new Runnable() {
			public void run() {
				// The track id goes with the request; the answer names the target playlist.
				main.openPlaylistForAdd(mix.getTrack(0).trackId);
			}
		}, new Intent().putExtra("playlist_id", other.getId()));
		PlaylistModel saved = null;
		// Polls until the target playlist holds a track.
		for (int i = 0; i < 300 && (saved == null || saved.size() == 0); i++) {
			Thread.sleep(10);
			saved = PlaylistManager.getInstance().getPlaylist(other.getId());
		}
		assertEquals(mix.getTrack(0).trackId, saved.getTrack(0).trackId);
	}

	@Test
	public void aButtonBeingCustomizedGetsTheActionAndImagePickedForIt() throws Exception {
		// Enters button customizing, where a tap opens a dialog of choices instead of running the
		// action.
		main.onOptionsItemSelected(new RoboMenuItem(MainActivity.EDIT_SKIN_BUTTONS_ID));
		// The play/pause button of the current skin, found by its ButtonId tag.
		ImageButton button = (ImageButton) MainActivity.getController().getView().findViewWithTag(ButtonId.buttonPlayPause);
		answerAs(button, Strings.SET_SINGLE_CLICK_ACTION);
		CustomActionButtonsController actions = Robolectric.buildActivity(CustomActionButtonsController.class).setup().get();
		// The row position of ActionNextTrack equals its index in actionNames.
		int next = Arrays.asList(ActionContainer.actionNames).indexOf("ActionNextTrack");
		actions.listView.performItemClick(null, next, next);
		assertTrue(actions.isFinishing());

		// The same for the image: the first predefined icon is bookmark.
		answerAs(button, Strings.SELECT_FROM_PREDEFINED_ICONS);
		ImagesForCustomButton images = Robolectric.buildActivity(ImagesForCustomButton.class).setup().get();
		images.onItemClick(null, null, 0, 0);
		assertEquals(R.drawable.bookmark, shadowOf(button.getDrawable()).getCreatedFromResId());

		// Selecting the item again ends customizing, so the tap below runs the assigned action.
		main.onOptionsItemSelected(new RoboMenuItem(MainActivity.EDIT_SKIN_BUTTONS_ID));
		// Earlier service starts are cleared so that only the tap's command is read.
		shadowOf(app).clearStartedServices();
		DelayAction.lastActionTime = 0;
		button.performClick();
		Intent command = null;
		// Polls for up to about 2 s for the service intent that the tap sends.
		for (int i = 0; i < 200 && command == null; i++) {
			Thread.sleep(10);
			command = shadowOf(app).getNextStartedService();
		}
		// The single-click action is now next track.
		assertEquals("com.selrizo.playerservicecommand.next", command.getAction());
	}

	/** Taps the button in customize mode and picks the item of the dialog it opens. */
	private static void answerAs(ImageButton button, String item) {
		button.performClick();
		PlayerFixture.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		// Items are matched by text, so their order in the dialog does not matter.
		for (int i = 0; i < items.length; i++) {
			if (items[i].toString().equals(item)) {
				shadowOf(dialog).clickOnItem(i);
			}
		}
		PlayerFixture.idle();
	}
}
