package com.selrizo.hotkeys.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrizo.components.options.Options;

/**
 * Receives the broadcasts sent under "com.selrizo.hotkeys.shake.ShakeManager.ACTION" and commands
 * the ShakeManager by their "COMMAND" extra: start (when shake is enabled), stop, or update after
 * the shake options changed.
 */
public class BroadShakeCommander extends BroadcastReceiver {
	public static final int COMMAND_START = 1;
	public static final int COMMAND_STOP = 2;
	public static final int COMMAND_UPDATE = 3;
	public static final int STOP_COMMAND = COMMAND_STOP;

	private ShakeManager manager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (manager == null) {
			manager = new ShakeManager(context.getApplicationContext());
		}
		switch (intent.getIntExtra("COMMAND", 0)) {
		case COMMAND_STOP:
			manager.stop();
			break;
		case COMMAND_START:
		case COMMAND_UPDATE:
			if (Options.shakeEnabled) {
				manager.start();
			} else {
				manager.stop();
			}
			break;
		}
	}
}
