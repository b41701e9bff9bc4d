package com.selrizo.stubs;

import static org.robolectric.shadow.api.Shadow.invokeConstructor;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * Stand-in for the device's bass boost and virtualizer effects, as Robolectric shadows: Robolectric's
 * audio effect with the audio session each is made on recorded (Robolectric's getAudioSession),
 * which Robolectric leaves out on this SDK, as DeviceEqualizer does for the equalizer.
 */
public final class DeviceEffects {
	private DeviceEffects() {
	}

	@Implements(BassBoost.class)
	public static class DeviceBassBoost extends ShadowAudioEffect {
		@RealObject
		private BassBoost bassBoost;

		@Implementation
		protected void __constructor__(int priority, int audioSession) {
			invokeConstructor(BassBoost.class, bassBoost, from(int.class, priority), from(int.class, audioSession));
			DeviceEqualizer.madeOn(this, audioSession);
		}
	}

	@Implements(Virtualizer.class)
	public static class DeviceVirtualizer extends ShadowAudioEffect {
		@RealObject
		private Virtualizer virtualizer;

		@Implementation
		protected void __constructor__(int priority, int audioSession) {
			invokeConstructor(Virtualizer.class, virtualizer, from(int.class, priority), from(int.class, audioSession));
			DeviceEqualizer.madeOn(this, audioSession);
		}
	}
}
