/*
 * Exercises the player service's remaining duties, one test each, on the bound service and "inbox"
 * playlist that ServiceTestCase builds. Each test drives playback through PlayerServiceClient's
 * static calls, moves the main looper's clock with idle, and then checks the service,
 * Robolectric's shadows or the recorded broadcasts. Work that ends on another thread is awaited
 * with waitFor, which polls and runs the looper between tries. Options and AppConstants fields are
 * static and shared by every test, so tests that change them put them back in a finally block, and
 * listeners are cleared before a test returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.StartupActivity;
import com.selrizo.appwidget.WidgetConfigure;
import com.selrizo.appwidget.WidgetProvider;
import com.selrizo.appwidget.WidgetProviderLarge;
import com.selrizo.components.options.Options;
import com.selrizo.gui.lic.Reg;
import com.selrizo.playback.IPlayerService;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.stubs.LastFmServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The service's other jobs, each once: remote calls and callbacks, undo, engines, sound settings,
 * notification and calls, state broadcasts, scrobbling, storage and the licence callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends ServiceTestCase {

    /**
     * Tries up to 500 times, sleeping 10 ms and then running the main-looper tasks already due, so
     * a result posted from a worker thread can land. That gives roughly five seconds. The last
     * check is asserted, so a timeout fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Walks every broadcast Robolectric recorded, in the order they were sent, and keeps the
     * latest one whose action matches. If the recorded actions are A, B, A2 and A2 has A's action,
     * the result is A2. The result is null if none matches.
     */
    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            last = action.equals(intent.getAction()) ? intent : last;
        }
        return last;
    }

    private boolean broadcast(String action) {
        return lastBroadcast(action) != null;
    }

    @Test
    public void remoteCallsCrossTheBinderByTheirCodesAndCallbacksComeBack() throws Exception {
        // A one-element array, so the anonymous listener can write into it; -1 means no progress
        // callback has arrived yet.
        final long[] progress = {-1};
        PlayerServiceClient.setListener(new ProgressListener() {
            @Override
            public void onProgress(long playlistId, int index, long trackId) {
                progress[0] = trackId;
            }
        });
        // The proxy wraps the raw binder that onBind returned, so each call below goes through the
        // binder interface rather than straight into the service object.
        IPlayerService remote = new PlayerServiceProxy(binder);
        remote.setPlaylistModel(playlist);
        remote.setTrackByPosition(1);
        remote.play();
        // Advancing the looper 500 ms lets playback run that long, so the position check expects
        // 500 give or take 50.
        idle(500);
        assertTrue(remote.isPlaying());
        assertEquals(track(1), remote.getCurrentTrack());
        assertEquals(500, remote.getCurrentPosition(), 50);
        // The playlist comes back through the binder, so its name and a track id show that it
        // arrived whole.
        PlaylistModel back = remote.getPlaylist();
        assertEquals("inbox", back.getName());
        assertEquals(track(2), back.getTrack(2).trackId);
        waitFor(() -> progress[0] == track(1));
        // The listener is static; clearing it stops later tests writing into this test's array.
        PlayerServiceClient.setListener(null);
    }

    @Test
    public void undoAndRedoReturnToWherePlaybackJumpedFrom() {
        // b.mp3 is ten seconds long, so the seek to 8000 stays inside the track. After 1000 ms in,
        // the seek to 8000 and a jump to the next track, the first undo goes back to track 1 at
        // 8000. The second undo returns to 1000, the position before the seek, and redo returns to
        // 8000.
        playFrom(1);
        idle(1000);
        PlayerServiceClient.seekTo(8000);
        idle(10);
        PlayerServiceClient.next(true);
        PlayerServiceClient.undo();
        idle(10);
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
        assertEquals(8000, PlayerServiceClient.getCurrentPosition(), 50);
        PlayerServiceClient.undo();
        idle(10);
        assertEquals(1000, PlayerServiceClient.getCurrentPosition(), 50);
        PlayerServiceClient.redo();
        idle(10);
        assertEquals(8000, PlayerServiceClient.getCurrentPosition(), 50);
    }

    @Test
    public void engineFollowsTheSourceAndTheMpgEngineNeedsTheLicence() throws Exception {
        String stream = "http://127.0.0.1:9/stream.mp3";
        // Gives the stream URL a 60 000 ms media entry in Robolectric's media player, so the radio
        // engine can prepare it without a network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        File a = new File(TrackRepository.getPath(track(0)));
        File flac = new File(a.getParentFile(), "d.flac");
        // d.flac has the same bytes as a.mp3, so only its name tells the service to pick the FLAC
        // engine.
        Files.copy(a.toPath(), flac.toPath());
        // The order is stream, FLAC, a.mp3, c.mp3. Stepping with next checks the engine for each
        // source: radio, FLAC, then the system player for a.mp3.
        playlist = PlaylistManager.getInstance().createPlaylist("sources",
                Arrays.asList(stream, flac.getPath(), a.getPath(), TrackRepository.getPath(track(2))));
        playFrom(0);
        assertEquals(RadioPlayer.class, PlayerService.mediaPlayer.getClass());
        assertTrue(PlayerServiceClient.isPlaying());
        PlayerServiceClient.next(true);
        assertEquals(FlacPlayer.class, PlayerService.mediaPlayer.getClass());
        PlayerServiceClient.next(true);
        assertEquals(SystemMediaPlayer.class, PlayerService.mediaPlayer.getClass());
        // With the trial refreshed and the experimental mode on, c.mp3 should get the MPG engine.
        // Both flags are restored in the finally block.
        LicenseCheck.refreshTrialDays(Robolectric.setupActivity(Activity.class));
        Options.useExperimentalPlayerMode = true;
        boolean licensed = AppConstants.FIRST_RUN;
        try {
            PlayerServiceClient.next(true);
            assertEquals(MpgPlayer.class, PlayerService.mediaPlayer.getClass());
            // the decoder may reach the end at once: its completion is left unhandled until then
            for (int i = 0; i < 500 && PlayerService.mediaPlayer.getCurrentPosition() <= 200; i++) {
                Thread.sleep(10);
            }
            assertTrue(PlayerService.mediaPlayer.getCurrentPosition() > 200);
            // With FIRST_RUN false, stepping back to a.mp3 gives the system player even though the
            // experimental mode is still on.
            AppConstants.FIRST_RUN = false;
            PlayerServiceClient.prev(false);
            assertEquals(SystemMediaPlayer.class, PlayerService.mediaPlayer.getClass());
        } finally {
            Options.useExperimentalPlayerMode = false;
            AppConstants.FIRST_RUN = licensed;
        }
    }

    @Test
    public void effectsMadeOnATrackStayOnTheNextTracksSession() {
        // All three effect flags are turned on before playback so the service builds the effects,
        // and the finally block turns them off for later tests.
        Options.isEqualizerEnabled = Options.isBassBoostEnabled = Options.isVirtualizerEnabled = true;
        try {
            playFrom(0);
            PlayerServiceClient.activateBassBoost();
            PlayerServiceClient.activateVirtualizer();
            PlayerServiceClient.activateEqualizer();
            PlayerServiceClient.next(true);
            // The session of the player made by next; each effect must have been rebuilt on it,
            // which the DeviceEqualizer and DeviceEffects shadows record through madeOn.
            int session = ((MediaPlayer) PlayerService.mediaPlayer).getAudioSessionId();
            // These strings are the service's field names, read reflectively.
            for (String effect : new String[] {"equalizerEffect", "bassBoost", "virtualizer"}) {
                AudioEffect made = ReflectionHelpers.getField(service, effect);
                assertEquals(effect, session, ((ShadowAudioEffect) Shadow.extract(made)).getAudioSession());
            }
        } finally {
            Options.isEqualizerEnabled = Options.isBassBoostEnabled = Options.isVirtualizerEnabled = false;
        }
    }

    @Test
    public void soundSettingsReachTheLibrary() {
        playFrom(0);
        // Each setter's value must come back unchanged from its getter. The speed change is then
        // followed by a second of playback, which must still be running.
        PlayerServiceClient.setVolumeBalance(-30);
        PlayerServiceClient.setBassEffectLevel(4);
        PlayerServiceClient.setTrebleEffectLevel(2);
        assertEquals(-30, PlayerServiceClient.getVolumeBalance());
        assertEquals(4, PlayerServiceClient.getBassEffectLevel());
        assertEquals(2, PlayerServiceClient.getTrebleEffectLevel());
        PlayerServiceClient.setSpeed(1.25f);
        idle(1000);
        assertTrue(PlayerServiceClient.isPlaying());
    }

    /** The audio track, counting the samples written to it and summing their squares. */
    @Implements(AudioTrack.class)
    public static class CountingAudioTrack extends ShadowAudioTrack {
        /**
         * These counters are static because Robolectric makes a shadow per AudioTrack and the test
         * reads them without a handle. playToTheEnd zeroes them before each run.
         */
        static long samples;
        static long energy;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            samples += size;
            for (int i = offset; i < offset + size; i++) {
                // Each short is promoted to int before the multiply, so even -32768 squared, 1 073
                // 741 824, fits; the sum goes into a long.
                energy += data[i] * data[i];
            }
            // Reporting the full size as written lets the caller go on to the next buffer.
            return size;
        }
    }

    /**
     * In the MP3 engine 150 % speed uses up the file in two thirds of the samples of 100 %, and bass
     * boost and the virtualizer change the samples.
     */
    @Test
    @Config(shadows = CountingAudioTrack.class)
    public void theMpgEnginesSpeedAndEffectsChangeTheSound() throws Exception {
        // The first track plays on the system engine. The flags set next make the MPG engine apply
        // to every playToTheEnd run.
        playFrom(2);
        Options.useExperimentalPlayerMode = true;
        boolean licensed = AppConstants.FIRST_RUN;
        LicenseCheck.refreshTrialDays(Robolectric.setupActivity(Activity.class));
        try {
            Options.playbackSpeed = 1.5f;
            long[] fast = playToTheEnd();
            Options.playbackSpeed = 1f;
            long[] normal = playToTheEnd();
            // At 150 % speed the sample count should be two thirds of the 100 % count, within 2 %
            // of it. For example, normal = 96 000 expects fast = 64 000 ± 1920.
            assertEquals(normal[0] * 2 / 3, fast[0], normal[0] / 50);
            Options.isBassBoostEnabled = true;
            PlayerServiceClient.activateBassBoost();
            long[] boosted = playToTheEnd();
            // Energy, the sum of squared samples, must rise once bass boost is active; the
            // virtualizer must then change it again.
            assertTrue(boosted[1] > normal[1]);
            Options.isVirtualizerEnabled = true;
            PlayerServiceClient.activateVirtualizer();
            assertNotEquals(boosted[1], playToTheEnd()[1]);
        } finally {
            // Effects, speed, engine mode and FIRST_RUN are all reset, whatever assertion failed.
            PlayerServiceClient.resetBassBoost();
            PlayerServiceClient.resetVirtualizer();
            Options.isBassBoostEnabled = Options.isVirtualizerEnabled = false;
            Options.playbackSpeed = 1f;
            Options.useExperimentalPlayerMode = false;
            AppConstants.FIRST_RUN = licensed;
        }
    }

    /**
     * Plays c.mp3, the last track, to its end in the MP3 engine: the samples written and the sum of
     * their squares. Its position at the end is the file's length.
     */
    private long[] playToTheEnd() throws InterruptedException {
        // The chained assignment zeroes both counters before this run.
        CountingAudioTrack.samples = CountingAudioTrack.energy = 0;
        PlayerServiceClient.setTrackByPosition(2);
        PlayerServiceClient.play();
        assertEquals(MpgPlayer.class, PlayerService.mediaPlayer.getClass());
        // Waits up to 3000 × 10 ms, thirty seconds, for the engine to stop playing.
        for (int i = 0; i < 3000 && PlayerService.mediaPlayer.isPlaying(); i++) {
            Thread.sleep(10);
        }
        // A position equal to the duration, within 50 ms, shows playback reached the end rather
        // than the wait running out.
        assertEquals(PlayerService.mediaPlayer.getDuration(), PlayerService.mediaPlayer.getCurrentPosition(), 50);
        // Lets the completion handling posted to the main looper run before the counts are
        // returned.
        idle(10);
        return new long[] {CountingAudioTrack.samples, CountingAudioTrack.energy};
    }

    @Test
    public void foregroundNotificationOpensTheAppAndACallOrALostFocusPausesUntilItEnds() {
        playFrom(0);
        // The service must have gone to the foreground with notification id 1, and the
        // notification's content intent must open StartupActivity.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), open.getComponent().getClassName());
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback and the return to idle resumes it. The same check is then
        // made for a transient loss and regain of audio focus.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(PlayerServiceClient.isPaused());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PlayerServiceClient.isPlaying());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The focus listener is taken from the last focus request Robolectric recorded, which the
        // service made when it started playing.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(PlayerServiceClient.isPaused());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(PlayerServiceClient.isPlaying());
    }

    @Test
    public void configuredWidgetShowsTheTrackAndItsButtonsCommandTheService() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.appwidget_provider);
        // The widget's provider info is registered so the configure screen, opened with this
        // widget id, can look the widget up.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, WidgetProvider.class);
        widgets.putWidgetInfo(id, info);
        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigure screen = Robolectric.buildActivity(WidgetConfigure.class, configure).setup().get();
        // Ticking the next button and saving must write a properties file whose name ends in the
        // widget id.
        screen.nextButtonCheck.setChecked(true);
        screen.findViewById(R.id.save_button).performClick();
        assertTrue(new File(AppConstants.ASTROWIDGET_PROPERTIES_FILE + id).isFile());
        playFrom(1);
        // The widget updates from its own thread, so the test waits until it shows the playlist
        // name.
        waitFor(() -> "inbox".equals(((TextView) widgets.getViewFor(id).findViewById(R.id.play_list_name_id)).getText().toString()));
        View widget = widgets.getViewFor(id);
        // The checked next button is visible, and the previous button, left unchecked, is hidden.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.button_down_id).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.button_up_id).getVisibility());
        // Clearing the started services first makes the next one the click's intent, which is then
        // handed to the service controller by hand.
        shadowOf(app).clearStartedServices();
        widget.findViewById(R.id.button_down_id).performClick();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Started from track 1, the next button must leave track 2 playing.
        assertEquals(track(2), PlayerServiceClient.getCurrentTrack());
    }

    @Test
    public void largeWidgetShowsThePlayStateAndItsButtonsCommandTheService() throws Exception {
        // the cover the app's first start leaves for tracks without one
        new File(AppConstants.APP_DIR).mkdirs();
        // An 8×8 PNG is written at the custom no-cover path before the widget draws.
        try (FileOutputStream out = new FileOutputStream(AppConstants.NO_COVER_CUSTOM_PATH)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProviderLarge.class, R.layout.large_appwidget_provider);
        playFrom(1);
        ImageView play = (ImageView) widgets.getViewFor(id).findViewById(R.id.large_widget_play);
        // While the service plays, the play button shows the pause drawable.
        waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.black_appwidget_pause);
        shadowOf(app).clearStartedServices();
        widgets.getViewFor(id).findViewById(R.id.large_widget_next).performClick();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(track(2), PlayerServiceClient.getCurrentTrack());
    }

    @Test
    public void stateChangesAreBroadcast() throws Exception {
        // c.mp3 lasts two seconds. Completion must not be broadcast at the start, and after
        // another 2.5 s of looper time it must be.
        playFrom(2);
        waitFor(() -> broadcast(PlayerService.PLAYSTATE_CHANGED) && broadcast(PlayerService.META_CHANGED));
        assertFalse(broadcast(PlayerService.PLAYBACK_COMPLETE));
        idle(2500);
        waitFor(() -> broadcast(PlayerService.PLAYBACK_COMPLETE));
    }

    @Test
    public void metaChangedCarriesTheTracksArtistAlbumAndTitle() throws Exception {
        // the tags as the tag scanner stores them; a track a task read before is dropped from the cache
        ContentValues tags = new ContentValues();
        // The row is updated as scanned, with the artist, album and title that the META_CHANGED
        // extras must carry.
        tags.put("SCANNED", 1);
        tags.put("ARTIST", "Plum");
        tags.put("ALBUM", "Pa Album");
        tags.put("TITLE", "Plum Two");
        tags.put("DURATION", 10800);
        DatabaseExecutor.getDatabase().update("T_MEDIA", tags, "ID = ?", new String[] {String.valueOf(track(1))});
        // The pause lets any earlier read of the track finish before the cache is cleared, so
        // playback reads the updated row.
        Thread.sleep(500);
        TrackRepository.getInstance().clearCache();
        playFrom(1);
        // each change is broadcast from its own thread, so one sent while the track loaded may come last
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(meta -> PlayerService.META_CHANGED.equals(meta.getAction())
                && "Plum".equals(meta.getStringExtra("artist")) && "Pa Album".equals(meta.getStringExtra("album"))
                && "Plum Two".equals(meta.getStringExtra("track"))));
    }

    @Test
    public void externalScrobblingBroadcastsThePlayState() throws Exception {
        // checkScrobbling applies the changed options to the service, so it runs again in the
        // finally block after scrobbling is turned off.
        Options.scrobblingActive = true;
        Options.scrobblingType = "external";
        try {
            PlayerServiceClient.checkScrobbling();
            playFrom(0);
            waitFor(() -> broadcast("net.jjc1138.android.scrobbler.action.MUSIC_STATUS"));
        } finally {
            Options.scrobblingActive = false;
            PlayerServiceClient.checkScrobbling();
        }
    }

    @Test
    public void internalScrobblingSignsInToLastFmAndSubmitsAPlayedTrack() throws Exception {
        // The local server accepts only this user and MD5 hash. The wrong hash must fail the
        // connection test and the right one must pass.
        LastFmServer server = new LastFmServer("listener", Md5Hasher.md5("secret"));
        // The scrobbler's URL is pointed at the local server.
        InternalScrobbler.serverUrl = server.url();
        Options.scrobblingActive = true;
        Options.scrobblingType = "internal";
        Options.scrobblingUser = "listener";
        Options.scrobblingPasswordMD5 = Md5Hasher.md5("wrong");
        try {
            assertFalse(InternalScrobbler.getInstance(app).testConnection());
            Options.scrobblingPasswordMD5 = Md5Hasher.md5("secret");
            assertTrue(InternalScrobbler.getInstance(app).testConnection());
            PlayerServiceClient.checkScrobbling();
            playFrom(2);
            // Starting the track sends one now-playing notice; playing through its two seconds
            // sends one submission.
            waitFor(() -> server.nowPlaying.size() == 1);
            idle(2500);
            waitFor(() -> server.submissions.size() == 1);
        } finally {
            Options.scrobblingActive = false;
            PlayerServiceClient.checkScrobbling();
            // The scrobbler is switched off and re-checked, and the server is stopped, even if an
            // assertion failed.
            server.stop();
        }
    }

    @Test
    public void ejectedStoragePausesAndMountReturnsToTheTrack() throws Exception {
        playFrom(1);
        idle(1000);
        // The eject and mount intents carry the storage card path as a file URI.
        Uri card = Uri.parse("file://" + AppConstants.EXTERNAL_STORAGE_PATH);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, card));
        idle(10);
        assertFalse(PlayerServiceClient.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, card));
        // After mounting, the service must return to track 1 and carry on from at least the 1000
        // ms it had reached.
        waitFor(() -> PlayerServiceClient.getCurrentTrack() == track(1) && PlayerServiceClient.getCurrentPosition() >= 1000);
    }

    @Test
    public void refusedRegistrationOpensRegAndTheLicenceStaysLocked() throws Exception {
        // A refused request must open Reg, and Reg must carry the code it was given, 2, as its
        // cause. The default of 0 makes a missing extra fail the check. The licence must stay
        // locked.
        PlayerServiceClient.passRequest(2, "1234");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent reg = shadowOf(app).getNextStartedActivity();
        assertEquals(Reg.class.getName(), reg.getComponent().getClassName());
        assertEquals(2, reg.getIntExtra("cause", 0));
        assertFalse(LicenseCheck.isGranted());
    }
}
