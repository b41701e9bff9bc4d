package com.selrizo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.selrizo.playback.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stand-in for what the device does for the app and Robolectric leaves out: the external storage
 * is mounted, and the player service is created when the app binds to it, as Android creates a
 * bound service. Used by the start command and the tests that start the program.
 */
public final class Device {
	private Device() {
	}

	public static PlayerService boot(Application app) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
				service.onBind(new Intent()));
		return service;
	}
}
