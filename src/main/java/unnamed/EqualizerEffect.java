package unnamed;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

/**
 * The platform equalizer on an audio session. Band gains come as factors, 1.0 being flat; they are
 * spread over the device's level range. Example: with -1 500..1 500 millibel, 2.0 gives 1 500.
 */
public class EqualizerEffect extends Equalizer {

    public EqualizerEffect(int priority, int audioSession) {
        super(priority, audioSession);
    }

    /**
     * Throws where the platform offers no equalizer effect.
     */
    public static void checkAvailable() {
        for (AudioEffect.Descriptor descriptor : AudioEffect.queryEffects()) {
            if (AudioEffect.EFFECT_TYPE_EQUALIZER.equals(descriptor.type)) {
                return;
            }
        }
        throw new UnsupportedOperationException("No equalizer effect");
    }

    public void setBandLevel(short band, double gain) {
        if (band < getNumberOfBands()) {
            short[] range = getBandLevelRange();
            double level = (gain - 1.0) * Math.max(-range[0], range[1]);
            setBandLevel(band, (short) Math.max(range[0], Math.min(range[1], level)));
        }
    }
}
