/*
 * Robolectric tests that bind actions to on-screen buttons and to camera-key presses through
 * ActionProcessor, run them, and observe the effects. They check the player service command that
 * is started, the service's playback position, the playlist that was switched to, and the activity
 * or dialog that opened. A typical test starts PlayerFixture, writes the bindings (a saved button
 * file or OptionsStorage hotkeys), calls loadActions so the bindings take effect, and then
 * dispatches. One test backdates the trial start in the licence preferences to check that the
 * licensed actions show a notice and do not run. DelayAction.lastActionTime is static and is reset
 * between actions.
 */
package com.selrizo.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.selrizo.MainActivity;
import com.selrizo.PlayerFixture;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.eq.EqController;
import com.selrizo.util.VoiceRecognitionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConstants;
import unnamed.ButtonId;
import unnamed.FileUtils;
import unnamed.HotkeyType;
import unnamed.LicenseStore;
import unnamed.OptionsStorage;
import unnamed.PlaylistManager;

/**
 * The actions behind the player's buttons and keys, bound by the Options fields and the skin's
 * saved button file; the licensed ones stay closed once the trial is over.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Static, so it is cleared before every test so that no value from an earlier test is
		// carried over.
		DelayAction.lastActionTime = 0;
	}

	/**
	 * Polls for up to about two seconds and strips the command prefix, so
	 * "com.selrizo.playerservicecommand.next" returns "next"; returns null if no service start
	 * arrives.
	 */
	private static String nextCommand() throws Exception {
		Intent command = null;
		for (int i = 0; i < 200 && command == null; i++) {
			Thread.sleep(10);
			command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		return command == null ? null : command.getAction().replace("com.selrizo.playerservicecommand.", "");
	}

	@Test
	public void theSavedButtonFileOverridesTheOptionsBindings() throws Exception {
		MainActivity main = PlayerFixture.start();
		View screen = MainActivity.getController().getView();
		Properties saved = new Properties();
		// Class.toString adds a "class " prefix to the full name, so the saved entry has the form
		// "class com.selrizo.actions.ActionContainer$ActionNextTrack".
		saved.put(ButtonId.buttonPlayPause.name(), ActionContainer$ActionNextTrack.class.toString());
		saved.put(ButtonId.buttonShuffle.name(), "ActionEmpty");
		FileUtils.saveProperties(FileUtils.getConfigPath(), saved);
		// The saved file is read only when actions are loaded, so the clicks below see the new
		// bindings.
		ActionProcessor.loadActions();

		screen.findViewWithTag(ButtonId.buttonPlayPause).performClick();
		assertEquals("next", nextCommand());
		boolean shuffle = Options.shuffle;
		screen.findViewWithTag(ButtonId.buttonShuffle).performClick();
		for (int i = 0; i < 200 && Options.shuffle == shuffle; i++) {
			Thread.sleep(10);
		}
		// The shuffle button still toggles even though the file names ActionEmpty for it.
		assertNotEquals(shuffle, Options.shuffle);

		// After a reload, the play/pause button sends togglepause again.
		ActionProcessor.reloadActions();
		// Cleared again so the reload is tested by this click alone, with no carried-over action
		// time.
		DelayAction.lastActionTime = 0;
		screen.findViewWithTag(ButtonId.buttonPlayPause).performClick();
		assertEquals("togglepause", nextCommand());
	}

	private static void bindLicensedActions() {
		// All four bindings use the camera key and differ only in the press kind: single, double,
		// triple and long.
		OptionsStorage.setHotkey("ActionUndo", HotkeyType.keyCamera, "");
		OptionsStorage.setHotkey("ActionRedo", HotkeyType.keyCamera, "Double");
		OptionsStorage.setHotkey("ActionOpenEq", HotkeyType.keyCamera, "Triple");
		OptionsStorage.setHotkey("ActionSleepTimer", HotkeyType.keyCamera, "Long");
		ActionProcessor.loadActions();
	}

	@Test
	public void undoRedoEqualizerAndSleepTimerRunDuringTheTrial() throws Exception {
		PlayerFixture.start();
		bindLicensedActions();
		// Sixty repeats of the two-second tone give a 120-second track, so skipping one minute
		// stays inside it.
		PlayerFixture.play("trial", PlayerFixture.track("long.mp3", 60));
		MainActivity.instance.skipForward1Min();
		PlayerFixture.idle();
		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "");
		PlayerFixture.idle();
		// Undo moves back to the start; the 500 ms tolerance absorbs playback drift.
		assertEquals(0, PlayerFixture.service.getCurrentPosition(), 500);
		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "Double");
		PlayerFixture.idle();
		assertEquals(60000, PlayerFixture.service.getCurrentPosition(), 500);

		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "Triple");
		PlayerFixture.idle();
		assertEquals(EqController.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "Long");
		PlayerFixture.idle();
		assertEquals(Strings.SLEEP_TIMER, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void afterTheTrialTheLicensedActionsOnlyOfferTheUnlocker() throws Exception {
		// Puts the trial start TRIAL_DAYS + 1 days in the past, so the trial is over by one day.
		app.getSharedPreferences("licence", Context.MODE_PRIVATE).edit()
				.putLong("trialStart", System.currentTimeMillis() - (LicenseStore.TRIAL_DAYS + 1) * AppConstants.ONE_DAY_MS).commit();
		PlayerFixture.start();
		assertFalse(AppConstants.FIRST_RUN);
		bindLicensedActions();
		PlayerFixture.play("over", PlayerFixture.track("long.mp3", 60));
		MainActivity.instance.skipForward1Min();
		PlayerFixture.idle();
		// The most recent dialog is remembered so that the loop below waits for a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "");
		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "Triple");
		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "Long");
		AlertDialog notice = before;
		for (int i = 0; i < 200 && notice == before; i++) {
			Thread.sleep(10);
			PlayerFixture.idle();
			notice = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals(Strings.NOT_AVAILABLE_IN_LITE, shadowOf(notice).getMessage().toString());
		// The position stays at one minute and no activity opens, so neither the undo nor the
		// equalizer action ran.
		assertEquals(60000, PlayerFixture.service.getCurrentPosition(), 500);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aSpokenCommandReachesThePlayer() throws Exception {
		PlayerFixture.start();
		OptionsStorage.setHotkey("ActionStartVoiceRecognition", HotkeyType.keyCamera, "");
		ActionProcessor.loadActions();
		ActionProcessor.dispatchKeyAction(HotkeyType.keyCamera, "");
		PlayerFixture.idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(VoiceRecognitionActivity.class.getName(), opened.getComponent().getClassName());
		VoiceRecognitionActivity voice = Robolectric.buildActivity(VoiceRecognitionActivity.class, opened).setup().get();
		Intent asked = shadowOf(voice).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// Returns the configured "next" phrase as the recognizer's result.
		shadowOf(voice).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(Options.voiceCommandNext))));
		assertEquals("com.selrizo.playerservicecommand.next", shadowOf(app).getNextStartedService().getAction());
		assertTrue(voice.isFinishing());
	}

	/**
	 * Next playlist skips the empty playlists and wraps round; with every playlist empty it gives
	 * up instead of going round for ever.
	 */
	@Test
	public void nextPlaylistSkipsEmptyOnesAndGivesUpWhenAllAreEmpty() throws Exception {
		PlayerFixture.startService();
		// With no paths given, playlist b is created empty and becomes the player's playlist.
		PlayerFixture.play("b");
		PlaylistManager.getInstance().createPlaylistNow("d", new ArrayList<String>());
		// Run on a daemon thread and joined for at most five seconds, so an endless loop fails the
		// test instead of hanging the run.
		Thread next = new Thread(() -> new ActionContainer$ActionNextPlayList().execute());
		next.setDaemon(true);
		next.start();
		next.join(5000);
		assertFalse(next.isAlive());
		assertEquals("b", PlayerFixture.service.getPlaylistName());

		String track = PlayerFixture.track("a.mp3", 1);
		PlaylistManager.getInstance().createPlaylistNow("a", Arrays.asList(track));
		PlaylistManager.getInstance().createPlaylistNow("c", Arrays.asList(track));
		DelayAction.lastActionTime = 0;
		// From b, the next playlist with tracks is c; from c, d is empty and skipped, and the
		// search wraps round to a.
		new ActionContainer$ActionNextPlayList().execute();
		assertEquals("c", PlayerFixture.service.getPlaylistName());
		DelayAction.lastActionTime = 0;
		new ActionContainer$ActionNextPlayList().execute();
		assertEquals("a", PlayerFixture.service.getPlaylistName());
	}
}
