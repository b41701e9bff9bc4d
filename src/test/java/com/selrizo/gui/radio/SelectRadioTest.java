/*
 * Tests the radio screen against a local RadioServer that serves the bytes of tone.mp3 as a
 * stream, a PLS playlist and a missing address. Each test seeds the most-recent-stations file with
 * one earlier URL, then types an address into the history field and presses the button beside it.
 * A playable address makes the screen finish with the stream as the first track of the "radio"
 * playlist and appends the address to the history. A non-stream address leaves the screen open
 * with a toast and changes nothing. One test also starts the player and checks that playback
 * advances.
 */
package com.selrizo.gui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import com.selrizo.MainActivity;
import com.selrizo.PlayerFixture;
import com.selrizo.Strings;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.stubs.RadioServer;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AutoCompleteHistoryView;
import unnamed.ButtonId;
import unnamed.DatabaseExecutor;
import unnamed.PlaylistManager;
import unnamed.RadioStationsView;
import unnamed.TrackRepository;
import unnamed.Waits;

/** The radio screen against a stand-in station: a direct stream or a PLS playlist fills "radio". */
@RunWith(RobolectricTestRunner.class)
public class SelectRadioTest {
	private RadioServer station;
	/**
	 * The history file that the screen reads into its autocomplete field and appends tuned
	 * addresses to.
	 */
	private File recent = new File(SelectRadioActivity.RADIO_MOST_RECENT_PATH);

	@Before
	public void setUp() throws Exception {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
		try (InputStream in = SelectRadioTest.class.getResourceAsStream("/tone.mp3")) {
			station = new RadioServer(in.readAllBytes());
		}
		recent.getParentFile().mkdirs();
		// Overwriting instead of appending leaves exactly one history line, which tuneTo checks
		// and the failure test counts.
		try (FileWriter writer = new FileWriter(recent)) {
			writer.write("http://earlier.example/stream\n");
		}
		PlaylistManager.getInstance().isPlaylistNamed("radio");
	}

	@After
	public void tearDown() {
		// Stops the server so each test starts a fresh station.
		station.stop();
	}

	private static SelectRadioActivity tuneTo(String url) throws Exception {
		final SelectRadioActivity radio = Robolectric.buildActivity(SelectRadioActivity.class).setup().get();
		RadioStationsView view = SelectRadioActivity.radioViewOf(radio);
		// Child 0 is the address field and child 1 the tune button.
		AutoCompleteHistoryView field = (AutoCompleteHistoryView) view.getChildAt(0);
		assertEquals("http://earlier.example/stream", field.getHistory().get(0));
		field.setText(url);
		view.getChildAt(1).performClick();
		return radio;
	}

	private static String radioTrack() {
		PlaylistModel radio = PlaylistManager.getInstance().getPlaylistByName("radio");
		return TrackRepository.getPath(radio.getTrack(0).trackId);
	}

	@Test
	public void aPlsPlaylistPlaysTheStreamItNamesAndIsRemembered() throws Exception {
		final SelectRadioActivity radio = tuneTo(station.url("station.pls"));
		Waits.until(() -> radio.isFinishing());
		// The PLS file is resolved to the stream it names, so the stored track is the stream URL,
		// not the .pls address.
		assertEquals(station.url("stream"), radioTrack());
		List<String> lines = Files.readAllLines(recent.toPath());
		// The PLS address, not the resolved stream, is appended as the newest history line.
		assertEquals(station.url("station.pls"), lines.get(lines.size() - 1));
	}

	/** From the program's start: a station chosen here plays after Play, and its position advances. */
	@Test
	public void aChosenStationPlaysAfterPlayAndItsPositionAdvances() throws Exception {
		MainActivity main = PlayerFixture.start();
		final SelectRadioActivity radio = tuneTo(station.url("stream"));
		Waits.until(() -> radio.isFinishing());
		assertEquals(station.url("stream"), TrackRepository.getPath(PlayerService.getCurrentTrackId()));
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).findViewWithTag(ButtonId.buttonPlayPause).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Waits.until(() -> shadowOf(app).peekNextStartedService() != null);
		// Robolectric records started services without running them, so the recorded intent is
		// handed to the fixture's service by hand.
		PlayerFixture.service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
		Waits.until(() -> PlayerFixture.service.isPlaying());
		int position = PlayerFixture.service.getCurrentPosition();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Two seconds of main-looper time should move playback at least 2000 ms forward.
		assertTrue(PlayerFixture.service.getCurrentPosition() >= position + 2000);
	}

	@Test
	public void anAddressThatIsNoStreamIsReported() throws Exception {
		final SelectRadioActivity radio = tuneTo(station.url("nothing"));
		Waits.until(() -> Strings.MSG_ENTER_URL.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(radio.isFinishing());
		assertNull(PlaylistManager.getInstance().getPlaylistByName("radio"));
		// A failed address is not written to the history, which keeps only the seeded line.
		assertTrue(Files.readAllLines(recent.toPath()).size() == 1);
	}
}
