/*
 * Sets up a player service for each test and binds PlayerServiceClient to it, as the screens bind
 * it, with the "inbox" playlist made of three MP3 files written fresh to the storage card. setUp
 * powers on the device, writes the files, fixes the options, creates and binds the service, and
 * only then creates the playlist. Helpers let subclasses move the main looper's clock, start
 * playback, look up track ids and deliver start commands. tearDown unbinds, stops the sleep timer
 * and destroys the service.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.stubs.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A player service, bound to the client as the screens bind it, with a playlist "inbox" of three
 * real MP3 files on the storage card: a.mp3 and c.mp3 are the two-second test tone, b.mp3 is five of it.
 */
public abstract class ServiceTestCase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can deliver start-command intents to the same service instance.
     */
    protected ServiceController<PlayerService> controller;
    protected PlayerService service;
    protected IBinder binder;
    protected PlaylistModel playlist;

    @Before
    public void setUp() throws Exception {
        Device.powerOn();
        byte[] tone;
        try (InputStream in = ServiceTestCase.class.getResourceAsStream("/tone.mp3")) {
            tone = in.readAllBytes();
        }
        // The nanoTime suffix gives each test a new folder, so files from an earlier test are
        // never reused.
        File dir = new File(AppConstants.EXTERNAL_STORAGE_PATH, "music" + System.nanoTime());
        dir.mkdirs();
        List<String> paths = new ArrayList<String>();
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3"}) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // b.mp3 gets five copies of the tone back to back and the others get one, so b
                // lasts ten seconds and a and c two.
                for (int i = name.equals("b.mp3") ? 5 : 1; i > 0; i--) {
                    out.write(tone);
                }
            }
            paths.add(file.getPath());
        }
        // Repeat and shuffle are reset and saved before the service is created, so every test
        // starts from the same options.
        Options.repeatType = 0;
        Options.shuffle = false;
        AppInit.saveOptions();
        controller = Robolectric.buildService(PlayerService.class).create();
        service = controller.get();
        binder = service.onBind(new Intent());
        Intent intent = new Intent().setClassName("com.selrizo", "com.selrizo.playback.PlayerService");
        // Binding an intent for this class name returns this service's binder, so the client talks
        // to the instance the test holds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, PlayerService.class), binder);
        PlayerServiceClient.bind(app);
        // Lets the service connection callback run on the main looper before the playlist is made.
        idle(10);
        playlist = PlaylistManager.getInstance().createPlaylist("inbox", paths);
    }

    @After
    public void tearDown() {
        PlayerServiceClient.unbind(app);
        service.cancelSleepTimer();
        controller.destroy();
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due; idle(0) runs
     * only those due now.
     */
    protected static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void playFrom(int index) {
        PlayerServiceClient.setPlaylistModel(playlist);
        PlayerServiceClient.setTrackByPosition(index);
        PlayerServiceClient.play();
        idle(10);
    }

    protected long track(int index) {
        return playlist.getTrack(index).trackId;
    }

    /**
     * The command extra is added only when one is given; the intent is started with start id 1 and
     * the looper then runs for 10 ms.
     */
    protected void command(String action, String command) {
        Intent intent = new Intent(action);
        if (command != null) {
            intent.putExtra(PlayerService.EXTRA_COMMAND, command);
        }
        controller.withIntent(intent).startCommand(0, 1);
        idle(10);
    }
}
