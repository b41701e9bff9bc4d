/*
 * Checks hardware key, headset plug, camera button and shake handling while a PlayerService runs.
 * setUp binds double and triple headset presses to next and previous track, reloads the actions,
 * turns off the beep and long-press repeat, and sets a 500 ms long-click delay. It then sends and
 * drains one throwaway press, which its own comment explains. Key events go out as ordered
 * broadcasts and the main looper is idled after each one. commands() is the output of the tests:
 * it waits out the press series and returns the player commands started as services.
 */
package com.selrizo.hotkeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.selrizo.PlayerFixture;
import com.selrizo.Strings;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.actions.DelayAction;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import unnamed.HotkeyType;
import unnamed.OptionsStorage;

/**
 * The hardware keys, plugs and shakes, as the system delivers them to the manifest receivers and
 * the sensor while the player service runs: each runs the action bound to it in Options.
 */
@RunWith(RobolectricTestRunner.class)
public class HotkeysTest {
	private Application app;
	private PlayerService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		service = PlayerFixture.startService();
		// Clears both headset bindings before setting them, so only the bindings chosen here
		// apply.
		OptionsStorage.removeHotkey(HotkeyType.keyHeadset, "Double");
		OptionsStorage.removeHotkey(HotkeyType.keyHeadset, "Triple");
		OptionsStorage.setHotkey("ActionNextTrack", HotkeyType.keyHeadset, "Double");
		OptionsStorage.setHotkey("ActionPreviousTrack", HotkeyType.keyHeadset, "Triple");
		// The actions are reloaded after the bindings change; the shake test reloads again after
		// adding its own binding.
		ActionProcessor.loadActions();
		Options.isBeepSignal = false;
		Options.longClickDelay = 500;
		Options.isLongClickRepeat = false;
		// The first key after the start is never taken as held.
		long t = SystemClock.uptimeMillis();
		press(t, t + 50);
		// Drains the throwaway press's command, so each test starts with an empty queue and a
		// reset throttle.
		commands();
	}

	private void press(long down, long up) {
		send(KeyEvent.ACTION_DOWN, down);
		send(KeyEvent.ACTION_UP, up);
	}

	private void send(int action, long time) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		// Down time and event time are both the given time, so the gap between the down and up
		// times is the held duration.
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(time, time, action, KeyEvent.KEYCODE_HEADSETHOOK, 0));
		app.sendOrderedBroadcast(intent, null);
		// Idling runs the receivers and anything they post before the next event is sent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The player commands sent once the press series is over, space separated. The actions' 500 ms
	 * throttle (real time) is reset for the next series.
	 */
	private String commands() {
		// A series is decided only after doubleClickDelay has passed; the extra 500 ms is enough
		// for the resulting command to be posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Options.doubleClickDelay + 500));
		StringBuilder sent = new StringBuilder();
		// getNextStartedService removes each intent it returns, so the loop empties the queue. For
		// example, "com.selrizo.playerservicecommand.next" becomes "next".
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			sent.append(sent.length() == 0 ? "" : " ").append(intent.getAction().replace("com.selrizo.playerservicecommand.", ""));
		}
		DelayAction.lastActionTime = 0;
		return sent.toString();
	}

	@Test
	public void headsetPressesAreCountedWithinTheDoubleClickDelay() {
		// No press here is held long enough to count as a long press.
		Options.longClickDelay = 60000;
		long t = SystemClock.uptimeMillis();
		press(t, t + 50);
		assertEquals("togglepause", commands());

		t = SystemClock.uptimeMillis();
		press(t, t + 50);
		// Worked example: the second press starts 150 ms after the first, inside the delay, so the
		// count is 2 and the double binding gives "next"; three presses give "previous".
		press(t + 150, t + 200);
		assertEquals("next", commands());

		t = SystemClock.uptimeMillis();
		press(t, t + 50);
		press(t + 100, t + 130);
		press(t + 200, t + 230);
		assertEquals("previous", commands());

		// A second press after the delay is a new single press.
		t = SystemClock.uptimeMillis();
		press(t, t + 50);
		assertEquals("togglepause", commands());
		// commands() has already advanced the clock by doubleClickDelay + 500, and this press
		// starts 400 ms beyond that, so it opens a new series.
		press(t + Options.doubleClickDelay + 900, t + Options.doubleClickDelay + 950);
		assertEquals("togglepause", commands());
	}

	@Test
	public void holdingTheHeadsetKeyRunsItsLongActionInsteadOfTheSingle() throws Exception {
		long t = SystemClock.uptimeMillis();
		send(KeyEvent.ACTION_DOWN, t);
		// Waits in real time as well. The event times put the release at t + 800 with the 500 ms
		// delay from setUp, so the press counts as held.
		Thread.sleep(Options.longClickDelay + 300);
		send(KeyEvent.ACTION_UP, t + Options.longClickDelay + 300);
		assertEquals("next", commands());
	}

	@Test
	public void keysAreLeftToTheCallWhileOneIsTaken() {
		// An off-hook call state must make the press produce no command at all.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		long t = SystemClock.uptimeMillis();
		press(t, t + 50);
		assertEquals("", commands());
	}

	@Test
	public void pluggingTheHeadsetResumesAndUnpluggingPauses() throws Exception {
		PlayerFixture.play("plug", PlayerFixture.track("tone.mp3", 5));
		// Paused first, so that the plug event has playback to resume.
		service.pauseInternal();
		Options.headsetPlugResume = true;

		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(service.isPlaying());
		assertEquals(Strings.HEADSET_PLUGGED_IN, ShadowToast.getTextOfLatestToast());

		// This broadcast is what pauses playback on unplugging, and it shows its own toast.
		app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.isPlaying());
		assertEquals(Strings.HEADSET_UNPLUGGED, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCameraButtonIsKeptFromOtherApps() {
		// The only visible result is the loading toast the receiver shows.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_CAMERA_BUTTON), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Strings.LOADING, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShakeStrongerThanTheSensitivityRunsTheShakeAction() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// Binds the shake, which has no press variant, to next track.
		OptionsStorage.setHotkey("ActionNextTrack", HotkeyType.keyShake, "");
		ActionProcessor.loadActions();
		Options.shakeEnabled = true;
		Options.shakeSensitivity = 0.35f;
		// Run again once the accelerometer exists and shake is on, then the setup's commands are
		// drained.
		service.setupService();
		shadowOf(Looper.getMainLooper()).idle();
		commands();

		// Worked example: this vector is 1.5 g in size and gives no command, while the next one,
		// about 2.69 g (√(2.5² + 1²)), gives "next" at sensitivity 0.35.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {0, 0, SensorManager.GRAVITY_EARTH * 1.5f}).build());
		assertEquals("", commands());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {SensorManager.GRAVITY_EARTH * 2.5f, 0, SensorManager.GRAVITY_EARTH}).build());
		assertEquals("next", commands());
	}
}
