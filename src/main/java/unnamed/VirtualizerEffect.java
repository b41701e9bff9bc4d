package unnamed;

import android.media.audiofx.Virtualizer;

/**
 * The platform virtualizer on an audio session.
 */
public class VirtualizerEffect extends Virtualizer {

    public VirtualizerEffect(int priority, int audioSession) {
        super(priority, audioSession);
    }
}
