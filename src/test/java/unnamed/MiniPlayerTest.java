/*
 * Boots the player service, binds the client and starts playing a single copied MP3 whose file
 * name is unique to this test instance. The test opens the mini-player screen and drives it
 * through broadcasts and clicks. It idles the main looper after each one so receivers and posted
 * work run before the asserts. It checks the title, that the play/pause button toggles the
 * client's playing state, that the scan indicator follows the scanning-started and
 * scanning-finished broadcasts, and that tapping the cover art starts MainActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.gui.mediabrowser.MiniPlayerActionBarActivity;
import com.selrizo.playback.PlayerService;
import com.selrizo.stubs.Device;
import com.selrizo.tagger.FileSystemObserverService;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media browser's mini player bar follows the bound player and drives it. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The bar's title is expected to equal this name, which is the file name without ".mp3".
	 */
	private final String name = "mini" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		DatabaseExecutor.init(app);
		PlayerService service = Device.boot(app);
		PlayerServiceClient.setService(PlayerServiceStub.asInterface(service.onBind(new Intent())));
		File song = new File(AppConstants.EXTERNAL_STORAGE_PATH, name + ".mp3");
		song.getParentFile().mkdirs();
		try (InputStream in = MiniPlayerTest.class.getResourceAsStream("/tone.mp3")) {
			Files.copy(in, song.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		PlayerServiceClient.setPlaylistModel(PlaylistManager.getInstance().createPlaylistNow("mini", Collections.singletonList(song.getPath())));
		PlayerServiceClient.setTrackByPosition(0);
		PlayerServiceClient.play();
		idle();
	}

	@After
	public void tearDown() {
		PlayerServiceClient.setService(null);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theBarShowsThePlayingTrackAndDrivesThePlayer() {
		MiniPlayerActionBarActivity screen = Robolectric.buildActivity(MiniPlayerActionBarActivity.class).setup().get();
		// The title is asserted only after this broadcast and an idle.
		app.sendBroadcast(new Intent("com.selrizo.metachanged"));
		idle();
		assertEquals(name, ((TextView) screen.findViewById(R.id.player_title)).getText().toString());
		assertTrue(screen.findViewById(R.id.player_play_pause_button).isEnabled());

		// Playback was started in setUp, so the first click pauses and the second resumes.
		screen.findViewById(R.id.player_play_pause_button).performClick();
		idle();
		assertFalse(PlayerServiceClient.isPlaying());
		screen.findViewById(R.id.player_play_pause_button).performClick();
		idle();
		assertTrue(PlayerServiceClient.isPlaying());

		app.sendBroadcast(new Intent(FileSystemObserverService.ACTION_SCANNING_STARTED));
		idle();
		assertEquals(View.VISIBLE, screen.scanIndicator.getVisibility());
		app.sendBroadcast(new Intent(FileSystemObserverService.ACTION_SCANNING_FINISHED));
		idle();
		assertEquals(View.GONE, screen.scanIndicator.getVisibility());

		screen.findViewById(R.id.mini_player_cover_art).performClick();
		// Takes the next started activity from the application's queue and compares only its class
		// name.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
