/*
 * Boots the player service, binds the client to it in-process and makes one copied MP3 the only
 * track of a new playlist. Each goTo call opens the go-to screen, types text into its field,
 * presses the button and drains the main looper. The test then reads the service's position. A
 * typed "1" moves play to about 1000 ms and finishes the screen, while text that is not a number
 * ends with the position back near 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selrizo.gui.inputgoto.InputGoToController;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.stubs.Device;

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

/** The go-to screen moves the playing track to the second typed, with the player service bound. */
@RunWith(RobolectricTestRunner.class)
public class GoToTest {
	private PlayerService service;

	@Before
	public void setUp() throws Exception {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		service = Device.boot(RuntimeEnvironment.getApplication());
		PlayerServiceClient.setService(PlayerServiceStub.asInterface(service.onBind(new Intent())));
		// nanoTime in the name gives each run a fresh file under the shared storage path.
		File song = new File(AppConstants.EXTERNAL_STORAGE_PATH, "goto" + System.nanoTime() + ".mp3");
		song.getParentFile().mkdirs();
		try (InputStream in = GoToTest.class.getResourceAsStream("/tone.mp3")) {
			Files.copy(in, song.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		PlaylistModel list = PlaylistManager.getInstance().createPlaylistNow("goto", Collections.singletonList(song.getPath()));
		PlayerServiceClient.setPlaylistModel(list);
		PlayerServiceClient.setTrackByPosition(0);
		// Lets the track change that was posted to the main looper run before the test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// Clears the client's service reference so the next test binds its own.
		PlayerServiceClient.setService(null);
	}

	private InputGoToController goTo(String typed) {
		InputGoToController screen = Robolectric.buildActivity(InputGoToController.class).setup().get();
		GoToView view = (GoToView) shadowOf(screen).getContentView();
		view.getInput().setText(typed);
		view.getGoButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void theTypedSecondIsWherePlayGoesOn() {
		InputGoToController screen = goTo("1");
		// The check allows 100 ms around one second.
		assertEquals(1000, service.getCurrentPosition(), 100);
		assertTrue(screen.isFinishing());
		goTo("one");
		assertEquals(0, service.getCurrentPosition(), 100);
	}
}
