package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Keeps the headset keys and plug events away from playback while a call rings or is taken, so
 * that PhoneListener alone decides about pausing and resuming then.
 */
public class PlaybackGuard {

	public static boolean shouldIgnore(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony != null && telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}
}
