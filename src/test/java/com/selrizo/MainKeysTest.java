/*
 * Feeds key presses, swipes and a screen-off broadcast to MainActivity from PlayerFixture and
 * checks what the bound actions start. press sends one down, then a long-press down every 500 ms
 * for each repeat, then one up; started advances the main looper 500 ms so pending click counting
 * ends, then polls for a started activity or service. DelayAction.lastActionTime is a static field
 * cleared before each test and again between taps. Cover animations are checked by sampling their
 * transformation matrix at the start and at the end.
 */
package com.selrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.selrizo.actions.DelayAction;
import com.selrizo.bookmark.BookmarksTabHost;
import com.selrizo.components.options.Options;
import com.selrizo.lockscreen.AstroLockScreen;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ButtonId;
import unnamed.CoverView;

/**
 * The keys and swipes the main screen takes: each runs the action bound to it, or its default.
 */
@RunWith(RobolectricTestRunner.class)
public class MainKeysTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		main = PlayerFixture.start();
		// The field is static and shared by all tests, so it is cleared before each one.
		DelayAction.lastActionTime = 0;
	}

	private void press(int keyCode, int repeats) {
		// With repeats 0 this is a short press; with n repeats the last long-press down is at t +
		// 500n and the up 50 ms later, e.g. n = 1 gives a down at t, a long press at t + 500 and
		// the up at t + 550.
		long t = SystemClock.uptimeMillis();
		main.onKeyDown(keyCode, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0));
		for (int i = 1; i <= repeats; i++) {
			main.onKeyDown(keyCode, new KeyEvent(t, t + 500 * i, KeyEvent.ACTION_DOWN, keyCode, i, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
		}
		main.onKeyUp(keyCode, new KeyEvent(t, t + 500 * repeats + 50, KeyEvent.ACTION_UP, keyCode, 0));
	}

	/** Waits out the click counting, then for what the bound action started. */
	private Intent started(boolean activity) throws Exception {
		// Advances the main looper's clock by 500 ms so pending click counting settles before the
		// intent is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent intent = null;
		for (int i = 0; i < 300 && intent == null; i++) {
			Thread.sleep(10);
			PlayerFixture.idle();
			intent = activity ? shadowOf(app).getNextStartedActivity() : shadowOf(app).getNextStartedService();
		}
		return intent;
	}

	@Test
	public void volumeKeysChangeTheVolumeAndRunTheirLongAction() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// A short press moves the music volume one step, 5 to 6, and the down key brings it back
		// to 5.
		press(KeyEvent.KEYCODE_VOLUME_UP, 0);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(KeyEvent.KEYCODE_VOLUME_DOWN, 0);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// A long press runs the bound next-track action instead and leaves the volume at 5.
		press(KeyEvent.KEYCODE_VOLUME_UP, 1);
		assertEquals("com.selrizo.playerservicecommand.next", started(false).getAction());
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void otherKeysRunTheActionsBoundToThem() throws Exception {
		press(KeyEvent.KEYCODE_MEDIA_NEXT, 0);
		assertEquals("com.selrizo.playerservicecommand.next", started(false).getAction());

		// A long back press opens the bookmarks screen.
		press(KeyEvent.KEYCODE_BACK, 1);
		assertEquals(BookmarksTabHost.class.getName(), started(true).getComponent().getClassName());

		press(KeyEvent.KEYCODE_SEARCH, 0);
		// Used only to wait and idle; search shows the artwork, which is then attached to a
		// parent.
		started(false);
		assertNotNull(((CoverView) MainActivity.getController().getView()).getArtwork().getParent());

		// Two quick back presses bring up the exit confirmation; comparing with the earlier dialog
		// proves that it is a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		press(KeyEvent.KEYCODE_BACK, 0);
		press(KeyEvent.KEYCODE_BACK, 0);
		started(false);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit != before && quit.isShowing());
		assertEquals(Strings.EXIT_CONFIRMATION, shadowOf(quit).getMessage().toString());
	}

	@Test
	public void backEndsTheButtonCustomizing() {
		MainActivity.enableCustomButtonsMode();
		assertTrue(MainActivity.isCustomizeMode);
		// A short back press leaves customize mode.
		press(KeyEvent.KEYCODE_BACK, 0);
		assertFalse(MainActivity.isCustomizeMode);
	}

	/** The horizontal move of the animation the cover started, at its start and its end. */
	private static float[] coverMove(View cover) {
		Animation animation = cover.getAnimation();
		// Initialises with 100 by 100 sizes so relative values resolve, and starts at time 0 so
		// samples at 0 and at the duration give the start and the end.
		animation.initialize(100, 100, 100, 100);
		animation.setStartTime(0);
		float[] move = new float[2];
		float[] values = new float[9];
		for (int i = 0; i < 2; i++) {
			Transformation transformation = new Transformation();
			animation.getTransformation(i * animation.getDuration(), transformation);
			transformation.getMatrix().getValues(values);
			// MTRANS_X of the matrix is the horizontal shift.
			move[i] = values[Matrix.MTRANS_X];
		}
		return move;
	}

	/** A quick horizontal move along the artist line, which takes no touches itself. */
	private void swipe(View screen, float fromX, float toX) {
		// Lets 500 ms of looper time pass first, as started does, so earlier input has settled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		long t = SystemClock.uptimeMillis();
		// y = 70 falls on the artist line; 40 ms from down to up makes the move quick.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 70, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 70, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 70, 0));
	}

	@Test
	public void swipesSlideTheCoverInFromTheLeftAndOutToTheLeft() {
		View screen = MainActivity.getController().getView();
		View cover = screen.findViewWithTag(ButtonId.buttonCover);
		// A swipe to the right slides the cover in from the left: its shift starts negative and
		// ends at 0.
		swipe(screen, 20, 300);
		float[] in = coverMove(cover);
		assertTrue(in[0] < 0);
		assertEquals(0, in[1], 0.1);

		// A swipe to the left slides it out to the left: its shift starts at 0 and ends negative.
		swipe(screen, 300, 20);
		float[] out = coverMove(cover);
		assertEquals(0, out[0], 0.1);
		assertTrue(out[1] < 0);
	}

	@Test
	public void theScreenGoingOffOpensTheLockScreenWhoseButtonsRunTheirActions() throws Exception {
		PlayerFixture.play("lock", PlayerFixture.track("a.mp3", 10));
		// With the lock screen option on, turning the screen off starts AstroLockScreen.
		Options.astroLockScreen = true;
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		PlayerFixture.idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AstroLockScreen.class.getName(), opened.getComponent().getClassName());
		// Built from the started intent, so the lock screen gets the same extras it was launched
		// with.
		AstroLockScreen lock = Robolectric.buildActivity(AstroLockScreen.class, opened).setup().get();
		View screen = lock.getWindow().getDecorView();
		// The up button runs next track; the down button finishes the lock screen.
		screen.findViewWithTag(ButtonId.buttonLockScreenUp).performClick();
		assertEquals("com.selrizo.playerservicecommand.next", started(false).getAction());
		// Cleared between the two taps, as in setUp.
		DelayAction.lastActionTime = 0;
		screen.findViewWithTag(ButtonId.buttonLockScreenDown).performClick();
		PlayerFixture.idle();
		assertTrue(lock.isFinishing());
	}
}
