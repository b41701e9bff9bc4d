package unnamed;

import android.media.audiofx.BassBoost;

/**
 * The platform bass boost on an audio session.
 */
public class BassBoostEffect extends BassBoost {

    public BassBoostEffect(int priority, int audioSession) {
        super(priority, audioSession);
    }
}
