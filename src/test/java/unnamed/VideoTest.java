/*
 * Checks the video screen that the service opens when a video track plays. setUp boots the
 * service, hands its binder to PlayerServiceClient and writes a movie file with an SRT subtitle
 * file beside it, plus a second SRT whose name does not match the movie. playVideo plays the movie
 * as a one-track playlist and builds the screen from the activity intent the service started. The
 * tests check the subtitles, the codec message, the history menu and the video settings screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.bookmark.BookmarksTabHost;
import com.selrizo.components.options.Options;
import com.selrizo.gui.video.VideoActivity;
import com.selrizo.gui.video.options.OptionsController;
import com.selrizo.playback.IPlayerService;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.stubs.Device;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A video track opens the video screen, with the subtitles found beside it, its menus and settings. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private File folder;
	private File movie;

	@Before
	public void setUp() throws Exception {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		// Turned on so opening the video shows the codec message, which must also switch the flag
		// off.
		Options.notifyMessageAboutCodecs = true;
		// boot creates the service and registers its binder for binding; the binder wrapped by
		// asInterface gets a callback and becomes the client's service.
		PlayerService service = Device.boot(RuntimeEnvironment.getApplication());
		IPlayerService binder = PlayerServiceStub.asInterface(service.onBind(new Intent()));
		binder.registerCallback(new PlayerCallbackImpl());
		PlayerServiceClient.setService(binder);
		folder = new File(AppConstants.EXTERNAL_STORAGE_PATH, "Video" + System.nanoTime());
		folder.mkdirs();
		// The movie holds the tone's MP3 bytes under an .mp4 name.
		movie = new File(folder, "Movie.2010.mp4");
		try (InputStream in = VideoTest.class.getResourceAsStream("/tone.mp3")) {
			Files.copy(in, movie.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try (FileWriter srt = new FileWriter(new File(folder, "Movie.en.srt"))) {
			// Two cues: "Hello" from 0 to 1 s, then "World" and "again" on two lines from 1 to 2.5
			// s.
			srt.write("1\n00:00:00,000 --> 00:00:01,000\nHello\n\n2\n00:00:01,000 --> 00:00:02,500\nWorld\nagain\n");
		}
		// An empty SRT whose name does not match the movie, so the test also shows the matching
		// file is the one chosen.
		new File(folder, "Other.srt").createNewFile();
	}

	@After
	public void tearDown() {
		// The client's service and the video settings tab are reset so later tests start clear.
		PlayerServiceClient.setService(null);
		Options.currentTabSettingsForVideoScreen = 0;
	}

	/** Plays the video track through the service, which opens the video screen. */
	private ActivityController<VideoActivity> playVideo() {
		PlaylistModel list = PlaylistManager.getInstance().createPlaylistNow("films", Collections.singletonList(movie.getPath()));
		PlayerServiceClient.setPlaylistModel(list);
		PlayerServiceClient.setTrackByPosition(0);
		PlayerServiceClient.play();
		// Runs the main looper so the service can start the video screen; its intent is then used
		// to build the screen, so the screen gets the service's extras.
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(VideoActivity.class, opened).setup();
	}

	@Test
	public void theSubtitlesBesideTheVideoFollowThePlayback() {
		VideoActivity screen = playVideo().get();
		assertEquals(screen, VideoActivity.getInstance());
		assertEquals(Strings.ONLY_DEFAULT_CODECS, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertFalse(Options.notifyMessageAboutCodecs);
		TextView subtitle = ReflectionHelpers.getField(screen, "statusView");
		assertEquals("Hello", subtitle.getText().toString());
		((android.widget.VideoView) ReflectionHelpers.getField(screen, "videoView")).seekTo(1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("World\nagain", subtitle.getText().toString());
		// The chosen subtitle file is remembered against the movie's path.
		assertEquals(new File(folder, "Movie.en.srt").getPath(), PlaybackMemory.getSubtitlePath(movie.getPath()));
	}

	@Test
	public void withoutAVideoTheScreenCloses() {
		// With no intent, and so no video, the screen must finish at once.
		assertTrue(Robolectric.buildActivity(VideoActivity.class).setup().get().isFinishing());
	}

	@Test
	public void theHistoryMenuOpensBookmarksAndUndoWithNothingEarlierLeaves() {
		VideoActivity screen = playVideo().get();
		// Dialog 0 is a four-item history menu. Item 2 opens bookmarks with extra 0, and item 0,
		// with nothing earlier to return to, finishes the screen.
		screen.showDialog(0);
		AlertDialog history = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(4, history.getListView().getAdapter().getCount());
		shadowOf(history).clickOnItem(2);
		Intent bookmarks = shadowOf(screen).getNextStartedActivity();
		assertEquals(BookmarksTabHost.class.getName(), bookmarks.getComponent().getClassName());
		assertEquals(0, bookmarks.getIntExtra("com.selrizo.BookmarksTabHost", -1));
		screen.showDialog(0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theSettingsScreenKeepsTheTapChoice() {
		ActivityController<OptionsController> settings = Robolectric.buildActivity(OptionsController.class).setup();
		// The preference at index 1 is the tap choice, which starts at the first entry.
		ListPreference tap = (ListPreference) settings.get().getPreferenceScreen().getPreference(1);
		assertEquals(PreferenceEntries.tapScreenEntries[0], tap.getValue());
		// The change listener is called by hand before setValue, and pausing the screen stores the
		// choice, so the tab setting reads 1.
		tap.getOnPreferenceChangeListener().onPreferenceChange(tap, PreferenceEntries.tapScreenEntries[1]);
		tap.setValue(PreferenceEntries.tapScreenEntries[1]);
		settings.pause();
		assertEquals(1, Options.currentTabSettingsForVideoScreen);
	}
}
