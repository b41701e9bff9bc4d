package com.selrizo.stubs;

import static org.robolectric.shadow.api.Shadow.invokeConstructor;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's equalizer effect, as a Robolectric shadow of Equalizer: Robolectric's
 * equalizer (five bands, levels kept as they are set) with the level range a device's equalizer
 * reports, -1500 to 1500 millibel, and the audio session it is made on recorded (Robolectric's
 * getAudioSession), which Robolectric leaves out on this SDK.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
	private static final short LEVEL_RANGE = 1500;

	@RealObject
	private Equalizer equalizer;

	@Implementation
	protected void __constructor__(int priority, int audioSession) {
		invokeConstructor(Equalizer.class, equalizer, from(int.class, priority), from(int.class, audioSession));
		madeOn(this, audioSession);
	}

	static void madeOn(ShadowAudioEffect effect, int audioSession) {
		ReflectionHelpers.setField(ShadowAudioEffect.class, effect, "audioSession", audioSession);
	}

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		ByteBuffer levelRange = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, Equalizer.PARAM_LEVEL_RANGE);
		if (parameter.equals(levelRange)) {
			return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
					.putShort(0, (short) -LEVEL_RANGE).putShort(2, LEVEL_RANGE));
		}
		return super.getDefaultParameter(parameter);
	}
}
