/*
 * Drives PlayerService through PlayerServiceClient and PlaybackController, using the playlist,
 * track ids, idle and command helpers that ServiceTestCase supplies. Time passes with idle(ms), so
 * positions are checked with a tolerance. Each test asserts one rule of the order: play and pause,
 * the sleep timer, restart or go back on previous, seeking past track ends, each intent form, the
 * three repeat modes, shuffle, the queue, and resuming a left track.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrizo.actions.ActionContainer$ActionRenewSleepTimer;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playback through the service: a playlist plays, pauses and moves on, each intent form commands
 * it, and the rules of the order (repeat, shuffle, queue, previous, seeking) hold.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest extends ServiceTestCase {
    @Test
    public void playlistPlaysPausesResumesAndMovesOn() {
        playFrom(0);
        assertTrue(PlayerServiceClient.isPlaying());
        assertEquals(track(0), PlayerServiceClient.getCurrentTrack());
        idle(1000);
        assertEquals(1000, PlayerServiceClient.getCurrentPosition(), 50);
        // While paused, the position must stay at 1000 ms. After resuming, another 1500 ms must
        // carry play into track 1.
        PlayerServiceClient.playPause();
        idle(1000);
        assertTrue(PlayerServiceClient.isPaused());
        assertEquals(1000, PlayerServiceClient.getCurrentPosition(), 50);
        PlayerServiceClient.playPause();
        idle(1500);
        assertTrue(PlayerServiceClient.isPlaying());
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
    }

    @Test
    public void sleepTimerIsSetRenewedCancelledAndPausesWhenItFires() throws Exception {
        playFrom(0);
        PlayerServiceClient.setSleepTimer(30, app);
        assertEquals(30, PlayerServiceClient.getSleepTime(), 1);
        // The renew action reads Options.sleepTime, so the timer must become 45.
        Options.sleepTime = 45;
        new ActionContainer$ActionRenewSleepTimer().execute();
        assertEquals(45, PlayerServiceClient.getSleepTime(), 1);
        // Cancelling reports -1, which the later loop also uses as "no timer".
        PlayerServiceClient.cancelSleepTimer();
        assertEquals(-1, PlayerServiceClient.getSleepTime());
        PlayerServiceClient.setSleepTimer(0, app);
        // A zero-minute timer must fire on its own. The loop waits real time, at most 500 × 10 ms
        // = 5 s, until play stops and the timer is cleared.
        for (int i = 0; i < 500 && (PlayerServiceClient.isPlaying() || PlayerServiceClient.getSleepTime() != -1); i++) {
            Thread.sleep(10);
        }
        assertTrue(PlayerServiceClient.isPaused());
        assertEquals(-1, PlayerServiceClient.getSleepTime());
    }

    @Test
    public void previousRestartsTheTrackAfterThreeSecondsElseGoesBack() {
        playFrom(1);
        // After 4000 ms into track 1, previous must restart the track at 0. A second previous,
        // straight after, must go back to track 0.
        idle(4000);
        PlayerServiceClient.prev(false);
        idle(10);
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
        assertEquals(0, PlayerServiceClient.getCurrentPosition(), 50);
        PlayerServiceClient.prev(false);
        assertEquals(track(0), PlayerServiceClient.getCurrentTrack());
    }

    @Test
    public void seekingCrossesTrackBounds() {
        playFrom(2);
        // From the start of track 2, rewinding must cross into track 1 at its duration minus 3000
        // ms. Forwarding must return to track 2.
        PlayerServiceClient.rewind15sec();
        idle(10);
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
        assertEquals(PlayerServiceClient.getDuration() - 3000, PlayerServiceClient.getCurrentPosition(), 50);
        PlayerServiceClient.forward15sec();
        idle(100);
        assertEquals(track(2), PlayerServiceClient.getCurrentTrack());
    }

    @Test
    public void eachServiceIntentFormCommandsTheService() {
        playFrom(0);
        // The plain action and the SERVICE_COMMAND form with a CMD extra are used in turn, each
        // expected to do the same thing.
        command(PlayerService.ACTION_TOGGLE_PAUSE, null);
        assertTrue(PlayerServiceClient.isPaused());
        command(PlayerService.ACTION_SERVICE_COMMAND, PlayerService.CMD_TOGGLE_PAUSE);
        assertTrue(PlayerServiceClient.isPlaying());
        command(PlayerService.ACTION_PAUSE, null);
        assertTrue(PlayerServiceClient.isPaused());
        // Resume first, so CMD_PAUSE is tested from the playing state.
        command(PlayerService.ACTION_SERVICE_COMMAND, PlayerService.CMD_TOGGLE_PAUSE);
        command(PlayerService.ACTION_SERVICE_COMMAND, PlayerService.CMD_PAUSE);
        assertTrue(PlayerServiceClient.isPaused());
        command(PlayerService.ACTION_NEXT, null);
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
        command(PlayerService.ACTION_SERVICE_COMMAND, PlayerService.CMD_NEXT);
        assertEquals(track(2), PlayerServiceClient.getCurrentTrack());
        command(PlayerService.ACTION_PREVIOUS, null);
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
        command(PlayerService.ACTION_SERVICE_COMMAND, PlayerService.CMD_PREVIOUS);
        assertEquals(track(0), PlayerServiceClient.getCurrentTrack());
        // From track 0, next gives track 1. Rewind-forward must then leave the position at that
        // track's duration, and rewind-backward must return to track 0.
        command(PlayerService.ACTION_NEXT, null);
        command(PlayerService.ACTION_REWIND_FORWARD, null);
        assertEquals(PlayerServiceClient.getDuration(), PlayerServiceClient.getCurrentPosition());
        command(PlayerService.ACTION_REWIND_BACKWARD, null);
        assertEquals(track(0), PlayerServiceClient.getCurrentTrack());
        int saved = BookmarkStore.getBookmarks().length;
        command(PlayerService.ACTION_BOOKMARK, null);
        assertEquals(saved + 1, BookmarkStore.getBookmarks().length);
        // Two shuffle actions must turn shuffle on and then off again.
        command(PlayerService.ACTION_SHUFFLE, null);
        assertTrue(PlaybackController.getInstance().isShuffle());
        command(PlayerService.ACTION_SHUFFLE, null);
        assertFalse(PlaybackController.getInstance().isShuffle());
        command(PlayerService.ACTION_SERVICE_COMMAND, PlayerService.CMD_TOGGLE_PAUSE);
        idle(500);
        // CMD_STOP must leave play paused with the position reset to 0.
        command(PlayerService.ACTION_SERVICE_COMMAND, PlayerService.CMD_STOP);
        assertTrue(PlayerServiceClient.isPaused());
        assertEquals(0, PlayerServiceClient.getCurrentPosition());
    }

    @Test
    public void repeatCyclesThroughItsThreeStates() {
        // Mode 0 is no repeat: the last track, track 2, ends and play stops.
        Options.repeatType = 0;
        playFrom(2);
        idle(2500);
        assertFalse(PlayerServiceClient.isPlaying());
        command(PlayerService.ACTION_TOGGLE_REPEAT, null);
        assertEquals(1, PlaybackController.getInstance().getRepeatMode());
        // Mode 1 wraps from the last track to track 0.
        playFrom(2);
        idle(2500);
        assertEquals(track(0), PlayerServiceClient.getCurrentTrack());
        command(PlayerService.ACTION_TOGGLE_REPEAT, null);
        assertEquals(2, PlaybackController.getInstance().getRepeatMode());
        // Mode 2 repeats the one track, so after 2500 ms track 0 is still playing. A third toggle
        // brings the option back to 0.
        idle(2500);
        assertEquals(track(0), PlayerServiceClient.getCurrentTrack());
        assertTrue(PlayerServiceClient.isPlaying());
        command(PlayerService.ACTION_TOGGLE_REPEAT, null);
        assertEquals(0, Options.repeatType);
    }

    @Test
    public void shuffleVisitsEveryTrackOnceARoundAndRatedTracksMoreOften() {
        PlaybackController order = PlaybackController.getInstance();
        order.setModel(playlist);
        order.setShuffle(true);
        List<Long> seen = new ArrayList<Long>();
        for (int i = 0; i < 3; i++) {
            // advance(false) returns the next track id. Three calls over three tracks must cover
            // every track once.
            seen.add(order.advance(false));
        }
        assertTrue(seen.containsAll(Arrays.asList(track(0), track(1), track(2))));
        playlist.getTrack(1).setRating(2);
        // Turning shuffle off and on again rebuilds the order with the new rating. Track 1, rated
        // 2, must then come up in 3 of 5 picks.
        order.setShuffle(false);
        order.setShuffle(true);
        int rated = 0;
        for (int i = 0; i < 5; i++) {
            if (order.advance(false) == track(1)) {
                rated++;
            }
        }
        assertEquals(3, rated);
        order.setShuffle(false);
    }

    @Test
    public void queuedTracksPlayFirstThenTheOrderGoesOnFromThem() {
        playFrom(0);
        // Queued tracks 2 and then 0 play in that order. After the queue, the order goes on from
        // track 0 to track 1.
        PlayerServiceClient.addToPlaylistQueue(2);
        PlayerServiceClient.addToPlaylistQueue(0);
        PlayerServiceClient.next(true);
        assertEquals(track(2), PlayerServiceClient.getCurrentTrack());
        PlayerServiceClient.next(true);
        assertEquals(track(0), PlayerServiceClient.getCurrentTrack());
        PlayerServiceClient.next(true);
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
    }

    @Test
    public void trackResumesWhereItWasLeft() {
        playFrom(1);
        idle(1500);
        // Going next and then straight back must return to track 1 at its left position of 1500
        // ms, within 100 ms.
        PlayerServiceClient.next(true);
        PlayerServiceClient.prev(false);
        idle(10);
        assertEquals(track(1), PlayerServiceClient.getCurrentTrack());
        assertEquals(1500, PlayerServiceClient.getCurrentPosition(), 100);
    }
}
