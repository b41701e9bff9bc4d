package com.selrizo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Environment;
import android.provider.MediaStore;

import com.selrizo.playback.PlayerService;

import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stand-in for what the device gives the app and Robolectric leaves out: the external storage is
 * mounted; the media decoder (Mp3MediaInfo), the media and contacts providers (FakeProviders) and
 * the platform's equalizer, bass boost and virtualizer effects are there before the player service
 * is first loaded; and the player service is created when the app binds to it, as Android creates
 * a bound service. Used by the start command and the tests that start the program.
 */
public final class Device {
	private Device() {
	}

	/**
	 * The device's own parts, without the app's service.
	 */
	public static void powerOn() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Mp3MediaInfo.install();
		// providers a test has already set up are kept
		if (!(ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) instanceof FakeProviders)) {
			FakeProviders.install();
		}
		effect(AudioEffect.EFFECT_TYPE_EQUALIZER, "Equalizer");
		effect(AudioEffect.EFFECT_TYPE_BASS_BOOST, "Bass Boost");
		effect(AudioEffect.EFFECT_TYPE_VIRTUALIZER, "Virtualizer");
	}

	private static void effect(UUID type, String name) {
		ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(type.toString(),
				UUID.nameUUIDFromBytes(name.getBytes()).toString(), AudioEffect.EFFECT_INSERT, name, "device"));
	}

	public static PlayerService boot(Application app) {
		powerOn();
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
				service.onBind(new Intent()));
		return service;
	}
}
