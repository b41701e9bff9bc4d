package unnamed;

import com.selrizo.playback.sonic.Sonic;

/**
 * Holds the one Sonic stream, made on first use: 44 100 Hz stereo.
 */
public final class SonicHolder {
    public static final Sonic instance = new Sonic(44100, 2, null);

    private SonicHolder() {
    }
}
