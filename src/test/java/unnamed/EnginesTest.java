/*
 * Checks two playback engines, SystemMediaPlayer and MpgPlayer, against the same MP3, which is
 * copied from the test resources into a temporary folder before each test. Each test registers a
 * listener that sets the shared completed flag, prepares the file and checks that its duration is
 * about two seconds. It then plays the file to its end. The system player's progress is driven by
 * Robolectric's main looper clock through idleFor. For MpgPlayer the test sleeps in real time
 * instead, idling the looper on each round.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.selrizo.stubs.Device;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engines play a real two-second MP3 to its end. */
@RunWith(RobolectricTestRunner.class)
public class EnginesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String path;
    /**
     * This is a one-element array so the anonymous listener can set it. JUnit builds a new
     * instance for each test, so the flag starts false every time.
     */
    private final boolean[] completed = new boolean[1];

    @Before
    public void setUp() throws Exception {
        File file = folder.newFile("tone.mp3");
        // The resource is copied to a real file because both players are given a path, not a
        // stream.
        try (InputStream in = EnginesTest.class.getResourceAsStream("/tone.mp3")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        path = file.getPath();
        Device.powerOn();
    }

    private MediaPlayer.OnCompletionListener completion() {
        return new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed[0] = true;
            }
        };
    }

    @Test
    public void systemPlayerRunsThroughTheFile() {
        SystemMediaPlayer player = new SystemMediaPlayer();
        player.setOnCompletionListener(completion());
        player.setDataSource(path);
        player.prepare();
        // The check allows 200 ms either side of the two-second length.
        assertEquals(2000, player.getDuration(), 200);
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(500, player.getCurrentPosition(), 50);
        player.pause();
        // The player stays paused for 5000 ms of looper time, so its position must still be near
        // 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(500, player.getCurrentPosition(), 50);
        player.start();
        // Another 2500 ms runs past the 1500 ms that remain, so the completion listener must have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(completed[0]);
    }

    @Test
    public void mpgPlayerDecodesTheFileAndSeeks() throws Exception {
        MpgPlayer player = new MpgPlayer();
        player.setWakeMode(RuntimeEnvironment.getApplication(), 1);
        player.setOnCompletionListener(completion());
        player.setDataSource(path);
        player.prepare();
        assertEquals(2000, player.getDuration(), 200);
        player.seekTo(1000);
        assertEquals(1000, player.getCurrentPosition(), 100);
        player.start();
        // The loop runs at most 200 rounds of 10 ms, two seconds in all, and stops early once
        // completed is set.
        for (int i = 0; i < 200 && !completed[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(completed[0]);
        // After completion the position should sit at the end, within 150 ms of the duration.
        assertEquals(player.getDuration(), player.getCurrentPosition(), 150);
        player.release();
    }
}
