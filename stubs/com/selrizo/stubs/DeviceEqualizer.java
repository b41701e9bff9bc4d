package com.selrizo.stubs;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Stand-in for the device's equalizer effect, as a Robolectric shadow of Equalizer: Robolectric's
 * equalizer (five bands, levels kept as they are set) with the level range a device's equalizer
 * reports, -1500 to 1500 millibel.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
	private static final short LEVEL_RANGE = 1500;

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
