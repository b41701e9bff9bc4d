package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import com.selrizo.hotkeys.HeadsetIntentReceiver;
import com.selrizo.playback.PlayerService;

/**
 * Start by headset: when the player service is not running, a play key starts it with the setup
 * command, so that the action bound to the key, which runs after the press is counted, finds the
 * player.
 */
public class StartPlayerThread extends Thread {

	final HeadsetIntentReceiver receiver;

	public StartPlayerThread(HeadsetIntentReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (!PlayerService.isRunning() && HeadsetIntentReceiver.appContext != null) {
			Intent intent = new Intent(PlayerService.ACTION_SETUP);
			intent.setComponent(new ComponentName(HeadsetIntentReceiver.appContext, PlayerService.class));
			HeadsetIntentReceiver.appContext.startService(intent);
		}
	}
}
