package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.selrizo.playback.PlayerService;

/**
 * Pauses playback while a call rings or is taken, and resumes it when the call ends, if it was
 * playing before.
 */
public class PhoneListener extends PhoneStateListener {
    final PlayerService service;

    public PhoneListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (PlayerService.isPendingResume()) {
                PlayerService.setPendingResume(false);
                this.service.play();
            }
        } else if (this.service.isPlaying()) {
            PlayerService.setPendingResume(true);
            this.service.pauseInternal();
        }
    }
}
