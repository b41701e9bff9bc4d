/*
 * Turns accelerometer readings into presses of the shake hotkey. BroadShakeCommander creates one
 * manager per receiver and calls start or stop on it. While started, each reading is scaled to g
 * and compared with a limit set by Options.shakeSensitivity. A reading over the limit goes to
 * onShake, which debounces it, applies the play-only and vibration options and then dispatches the
 * action.
 */
package com.selrizo.hotkeys.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import unnamed.Dialogs;
import unnamed.HotkeyType;

/**
 * Listens to the accelerometer and runs the action bound to keyShake on each shake. The shake
 * threshold grows with Options.shakeSensitivity (0 high sensitivity, 1 low): 1.3 g at 0, 3.3 g at
 * 1. Shakes closer than SHAKE_INTERVAL_MS count once.
 */
public class ShakeManager implements SensorEventListener {
	private static final long SHAKE_INTERVAL_MS = 500;

	private final Context context;
	private boolean listening;
	/**
	 * Starting one interval in the past lets the very first shake through, since now minus this is
	 * at least SHAKE_INTERVAL_MS for any elapsedRealtime of zero or more.
	 */
	private long lastShakeTime = -SHAKE_INTERVAL_MS;

	public ShakeManager(Context context) {
		this.context = context;
	}

	public void start() {
		// Repeated start calls do nothing while registered; BroadShakeCommander calls start for
		// both its start and update commands.
		if (!listening) {
			SensorManager sensors = getSensorManager();
			Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// Without an accelerometer, listening stays false, so a later stop has nothing to
			// unregister.
			if (accelerometer != null) {
				// Taking the registration result means a failed registration leaves listening
				// false, and the next start tries again.
				listening = sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (listening) {
			getSensorManager().unregisterListener(this);
			listening = false;
		}
	}

	private SensorManager getSensorManager() {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		// The magnitude includes gravity, so a device at rest reads about 1.0 (values 0, 0, 9.81
		// give 1.0), which stays under even the lowest limit of 1.3; a sensitivity of 0.5 gives a
		// limit of 2.3.
		double gForce = Math.sqrt(x * x + y * y + z * z);
		if (gForce > 1.3f + 2f * Options.shakeSensitivity) {
			onShake();
		}
	}

	private void onShake() {
		long now = SystemClock.elapsedRealtime();
		// With shakes accepted at 1000 ms and seen again at 1300 ms, 300 < 500 drops the second;
		// lastShakeTime is not moved, so the interval counts from the accepted shake.
		if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
			return;
		}
		// The time is stored before the play-only check, so a shake that check rejects still opens
		// a new interval.
		lastShakeTime = now;
		// By short-circuit, getInstance is reached only when isRunning is true.
		if (Options.shakeWorksIfPlayOnly && !(PlayerService.isRunning() && PlayerService.getInstance().isPlaying())) {
			return;
		}
		if (Options.shakeVibration) {
			// A repeat index of -1 plays the pattern once.
			Dialogs.getVibrator(context).vibrate(Dialogs.vibratePattern, -1);
		}
		ActionProcessor.dispatchKeyAction(HotkeyType.keyShake, "");
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
